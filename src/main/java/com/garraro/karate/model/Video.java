/*
 * Data holder for one video entry, filled through setters; only the title has a getter, which
 * MainActivity reads for its list.
 */
package com.garraro.karate.model;

/**
 * A video of the bundled list
 */

public class Video {

    /**
     * All fields stay null until their setter runs, and no setter checks its value.
     */
    private String title;
    private String id;
    private String description;
    private String thumb;
    private String channel;
    private String channelId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
