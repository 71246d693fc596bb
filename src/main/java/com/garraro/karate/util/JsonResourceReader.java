/*
 * Loads a raw resource as a single JSONObject through a static Resources field that init must set
 * before any read.
 */
package com.garraro.karate.util;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON from the app's raw resources
 */

public class JsonResourceReader {

    private static Resources resources;

    // The app's start hands over its resources once.
    public static void init(Resources appResources) {
        resources = appResources;
    }

    public static JSONObject readJson(int id) throws IOException {
        InputStream in = resources.openRawResource(id);
        try {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }
}
