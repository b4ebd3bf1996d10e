/*
 * Overwrites the app's database file with the copy bundled in assets, streaming it in 8 KB chunks.
 * Both the asset and the target path use DatabaseHandler's name, so the copied file is the one
 * DatabaseHandler opens.
 */
package com.galvivan.vehiclelocationtracker.database;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the database that ships in the assets to the place where DatabaseHandler opens it.
 */
public class DbManager {

    private final Context context;

    public DbManager(Context context) {
        this.context = context;
    }

    public void createDataBase() {
        File database = context.getDatabasePath(DatabaseHandler.DATABASE_NAME);
        // Creates the databases folder first, because FileOutputStream fails when the parent
        // directory does not exist yet.
        database.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(DatabaseHandler.DATABASE_NAME);
            OutputStream out = new FileOutputStream(database);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("Could not copy the database", e);
        }
    }
}
