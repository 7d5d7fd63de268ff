package com.pelvora.telugu;

import android.content.Context;

import java.util.List;

/**
 * One row per file saved for date, as AdapterEducation shows titles. A row shows the paper's name,
 * the file name without its "_DNP_<date>.pdf" ending; other file names are shown as they are.
 */
public class AdapterDownloads extends AdapterEducation {

    public AdapterDownloads(Context ctx, List<String> fileNames, String date) {
        super(ctx, shown(fileNames, date));
    }

    private static String[] shown(List<String> fileNames, String date) {
        String[] names = new String[fileNames.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fileNames.get(i).replace("_DNP_" + date + ".pdf", "");
        }
        return names;
    }
}
