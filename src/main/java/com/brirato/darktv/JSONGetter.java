/*
 * Fetches the body at a URL as UTF-8 text. Any exception, from a bad address to a failed read,
 * gives an empty string instead.
 */
package com.brirato.darktv;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class JSONGetter {
    /**
     * Gives the body at address as text, or an empty string when it can't be had.
     */
    public static String download(String address)
    {
        StringBuilder text = new StringBuilder();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(address).openStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null)
            {
                // readLine drops the line ending, so each line gets '\n' back, the last one
                // included.
                text.append(line).append('\n');
            }
            reader.close();
        }
        catch (Exception e)
        {
            return "";
        }
        return text.toString();
    }
}
