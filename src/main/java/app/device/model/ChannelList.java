/*
 * Holds a list of integer channel numbers, which is null until assigned.
 */
package app.device.model;

import java.util.List;

public class ChannelList {
    public List<Integer> channels;
}
