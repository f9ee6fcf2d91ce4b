package com.ixvoro.video.videoderdownloader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the downloadable file behind a link; FileDirector runs process(), then getFile() holds the result.
 */
public abstract class FileBuilder {

    public abstract MyFile getFile();

    public abstract void process();

    /**
     * Returns the requested group of the first match, or "" when there is none.
     */
    protected String matchGroup(String regex, String input, int group) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        if (matcher.find()) {
            return matcher.group(group);
        }
        return "";
    }
}
