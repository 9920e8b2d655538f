/*
 * Checks that ChannelNames turns login and pay channel ids into names and back. Each tested id
 * must survive a round trip through getChannel and channelIdOf. An id outside the table gives an
 * empty name, and a name the table lacks gives NULL.
 */
package com.dh.platform.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Login and pay channel ids and names map both ways; unknown ones give "" and NULL. */
public class ChannelNamesTest {

    @Test
    public void loginChannelsMapBothWays() {
        ChannelNames.LoginChannel login = new ChannelNames.LoginChannel();
        int[] ids = {0, 1, 2, 5, 6};
        for (int id : ids) {
            assertEquals(id, login.channelIdOf(new ChannelNames.LoginChannel(id).getChannel()));
        }
        assertEquals("naver", new ChannelNames.LoginChannel(5).getChannel());
        assertEquals("", new ChannelNames.LoginChannel().getChannel());
        // mol is a pay channel name (PayChannel(2) below), so the login table must not know it.
        assertEquals(ChannelNames.LoginChannel.NULL, login.channelIdOf("mol"));
    }

    @Test
    public void payChannelsMapBothWays() {
        ChannelNames.PayChannel pay = new ChannelNames.PayChannel();
        for (int id = 0; id <= 7; id++) {
            assertEquals(id, pay.channelIdOf(new ChannelNames.PayChannel(id).getChannel()));
        }
        assertEquals("mol", new ChannelNames.PayChannel(2).getChannel());
        // A PayChannel made with no id names "all", while a LoginChannel made with no id names
        // nothing.
        assertEquals("all", pay.getChannel());
        assertEquals("", new ChannelNames.PayChannel(8).getChannel());
        assertEquals(ChannelNames.PayChannel.NULL, pay.channelIdOf("facebook"));
    }
}
