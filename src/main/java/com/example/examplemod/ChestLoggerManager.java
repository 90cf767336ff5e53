/*
 * Keeps chest activity as a pretty-printed JSON array of message, position and date entries in
 * chestlogs.json, resolved against the working directory. Every write reads the full list, appends
 * one entry and rewrites the file. Reads return an empty list when the file is missing and null
 * when reading fails.
 */
package com.example.examplemod;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChestLoggerManager {

    private static final String LOG_FILE_NAME = "chestlogs.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LOG_LIST_TYPE = new TypeToken<List<LogEntry>>() {
    }.getType();

    /**
     * Minute precision, so entries written in the same minute share a date.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");


    public static class LogEntry {
        String message;
        String position;
        String date;

        LogEntry(String msg, String pos) {
            message = msg;
            position = pos;
            // The date is set at construction, that is, when writeLog is called.
            date = DATE_FORMAT.format(new Date());
        }
    }


    public static void writeLog(String logMessage, String position) {
        List<LogEntry> logs = readLogsFromFile();
        // A log that could not be read is not overwritten.
        if (logs == null) {
            return;
        }
        logs.add(new LogEntry(logMessage, position));
        // FileWriter truncates the file before Gson writes the whole list again.
        try (PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(LOG_FILE_NAME)))) {
            GSON.toJson(logs, out);
        } catch (IOException e) {
            System.out.println("An error occurred while writing to the log file: " + e.getLocalizedMessage());
        }
    }


    static List<LogEntry> readLogsFromFile() {
        File logsFile = new File(LOG_FILE_NAME);
        // A missing file counts as an empty log, which lets the first writeLog create it.
        if (!logsFile.exists()) {
            return new ArrayList<>();
        }

        try (Reader reader = new FileReader(logsFile)) {
            // For an empty file Gson returns null here, not an empty list.
            List<LogEntry> logs = GSON.fromJson(reader, LOG_LIST_TYPE);
            return logs != null ? logs : new ArrayList<>();
        } catch (IOException e) {
            System.out.println("An error occurred while reading from the log file: " + e.getLocalizedMessage());
        }

        // Reached only after an IOException; callers treat null as a read failure.
        return null;
    }


}
