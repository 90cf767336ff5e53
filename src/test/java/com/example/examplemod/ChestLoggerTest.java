/*
 * Drives ChestLoggerManager through a shared ExampleServer that runs text command lines and passes
 * each reply line to a callback, then checks the entries read back from chestlogs.json and the
 * replies of /chestlogs. Each test starts with the log file deleted, but the server lives for the
 * whole class, so chest contents and open chests carry over, and each test uses its own positions.
 * Expected timestamps come from now(), so the zone and format must match the logger's.
 */
package com.example.examplemod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.server.ExampleServer;

public class ChestLoggerTest {
    private static ExampleServer server;

    @BeforeClass
    public static void loadMod() throws Exception {
        // An afternoon hour, where a 12-hour clock would show in the dates.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - LocalTime.now(ZoneOffset.UTC).getHour())));
        // Created once for the class, after the default time zone is set.
        server = new ExampleServer();
    }

    @Before
    public void freshLog() throws Exception {
        Files.deleteIfExists(Path.of("chestlogs.json"));
    }

    private static List<String> run(String... lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            server.execute(line, out::add);
        }
        return out;
    }

    private static String now() {
        // Minute precision is used, so this must match how the logger prints its dates.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }

    /** chestlogs.json in any order, as items come in no fixed order. */
    private static void assertLog(String... expected) {
        List<String> entries = new ArrayList<>();
        for (ChestLoggerManager.LogEntry entry : ChestLoggerManager.readLogsFromFile()) {
            // Both lists are sorted below, so order in the file does not matter, only the multiset
            // of message plus position.
            entries.add(entry.message + entry.position);
        }
        Arrays.sort(expected);
        Collections.sort(entries);
        assertEquals(Arrays.asList(expected), entries);
    }

    @Test
    public void placeLogsChestsOnly() {
        run("Steve place chest 1 0 0", "Steve place trapped_chest 2 0 0", "Alex place ender_chest 3 0 0", "Steve place stone 4 0 0");
        assertLog("Steve - has placed a chest at 1 0 0", "Steve - has placed a chest at 2 0 0", "Alex - has placed a chest at 3 0 0");
    }

    @Test
    public void openAndCloseLogItemTotals() {
        // Totals per item are compared on close. First session: stone 10+5=15 added, dirt 3 added.
        // Second: stone is 4 in slot 0 plus 5 still in slot 1, so 9 and 6 removed; dirt 0, so 3
        // removed; sand 1 added.
        run("Steve place chest 5 0 0", "Steve open 5 0 0", "Steve slot 0 stone 10", "Steve slot 1 stone 5", "Steve slot 2 dirt 3", "Steve close",
                "Steve open 5 0 0", "Steve slot 0 stone 4", "Steve slot 2 dirt 0", "Steve slot 3 sand 1", "Steve close");
        String date = now();
        assertLog("Steve - has placed a chest at 5 0 0", "Steve - is opening a chest at 5 0 0", "Steve - added 15 of stone 5 0 0",
                "Steve - added 3 of dirt 5 0 0", "Steve - has closed the chest 5 0 0", "Steve - is opening a chest at 5 0 0",
                "Steve - removed 6 of stone 5 0 0", "Steve - removed 3 of dirt 5 0 0", "Steve - added 1 of sand 5 0 0", "Steve - has closed the chest 5 0 0");
        // Entry 9 is the last of the ten at this position, the second close; replies end with the
        // date, not the position.
        assertEquals("Steve - has closed the chest " + date, run("/chestlogs 5 0 0").get(9));
    }

    @Test
    public void closeWithSameTotalsOrOnEnderChestLogsNoItems() throws Exception {
        run("Steve place chest 6 0 0", "Steve open 6 0 0", "Steve slot 0 stone 10", "Steve close", "Steve place ender_chest 7 0 0");
        // Drops the setup entries so only the second round is checked.
        freshLog();
        // Moving the 10 stone from slot 0 to slot 5 keeps the total, so the close logs no item
        // change.
        run("Steve open 6 0 0", "Steve close", "Steve open 6 0 0", "Steve slot 0 stone 0", "Steve slot 5 stone 10", "Steve close");
        // Opening and closing an ender chest gives neither a reply nor a log entry.
        assertEquals(List.of(), run("Steve open 7 0 0", "Steve close"));
        assertLog("Steve - is opening a chest at 6 0 0", "Steve - has closed the chest 6 0 0",
                "Steve - is opening a chest at 6 0 0", "Steve - has closed the chest 6 0 0");
    }

    @Test
    public void breakLogsContents() throws Exception {
        run("Steve place chest 8 0 0", "Steve open 8 0 0", "Steve slot 0 stone 10", "Steve slot 1 stone 2", "Steve slot 2 dirt 5", "Steve close",
                "Steve place ender_chest 9 0 0", "Steve open 8 0 0");
        freshLog();
        // The broken chest's totals are logged without direction (12 stone from 10+2, 5 dirt); the
        // ender chest logs only its destruction, and Steve's later close logs no item changes.
        run("Alex break 8 0 0", "Alex break 9 0 0", "Steve close");
        assertLog("Alex - has destroyed a chest at 8 0 0", "Alex - 12 of stone 8 0 0", "Alex - 5 of dirt 8 0 0", "Alex - has destroyed a chest at 9 0 0",
                "Steve - has closed the chest 8 0 0");
    }

    @Test
    public void chestlogsPrintsEntriesAtPosition() throws Exception {
        // With no log file the command replies with nothing.
        assertEquals(List.of(), run("/chestlogs 10 0 0"));
        // An empty file must still be accepted as a log.
        Files.write(Path.of("chestlogs.json"), new byte[0]);
        run("Steve place chest 10 0 0", "Alex place chest 11 0 0");
        assertEquals(List.of("Steve - has placed a chest at " + now()), run("/chestlogs 10 0 0"));
        // A command prefixed with a player name replies with an error.
        assertTrue(run("Steve /chestlogs 10 0 0").get(0).startsWith("Error"));
    }
}
