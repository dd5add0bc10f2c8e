/*
 * Keeps per-player cooldowns in memory, one table for command types and one for free-form event
 * names, each entry holding an absolute expiry in epoch milliseconds. The update methods take a
 * duration in seconds, purge expired entries from their table, then store now plus that duration.
 * The OnTimer methods report how many milliseconds remain, or 0 when nothing is pending. Each
 * table has its own fair read-write lock, so checks can run together while updates and purges run
 * alone.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.command.util;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Logger;

/**
 * This class will track timers
 */
public class TimerUtil {

    private final static Logger logger = Logger.getLogger("Minecraft");

    /**
     * Maps player name to (command type to expiry millis); String keys compare case-sensitively,
     * so names must be passed consistently.
     */
    private static final Map<String, Map<ICommandType, Long>> commandTimers = new HashMap<String, Map<ICommandType, Long>>();
    /**
     * Same layout as commandTimers, keyed by event name instead of command type.
     */
    private static final Map<String, Map<String, Long>> eventTimers = new HashMap<String, Map<String, Long>>();

    /**
     * Fair mode grants the lock roughly in request order, so a steady stream of checks cannot
     * starve an update waiting for the write lock.
     */
    private static final ReentrantReadWriteLock rwCommandLock = new ReentrantReadWriteLock(true);
    private static final ReentrantReadWriteLock rwEventLock = new ReentrantReadWriteLock(true);

    /**
     * Called only from updateCommandTimer while its write lock is held, because it removes entries
     * and must not run beside readers. Emptied player maps stay in the outer map.
     */
    private static void cleanCommandTimers() {

        Iterator<String> it = commandTimers.keySet().iterator();
        while (it.hasNext()) {

            String playerName = it.next();
            Map<ICommandType, Long> playerMap = commandTimers.get(playerName);

            Iterator<ICommandType> playerMapIterator = playerMap.keySet().iterator();
            while (playerMapIterator.hasNext()) {
                ICommandType commandType = playerMapIterator.next();
                long lastCommandTime = playerMap.get(commandType);
                // An expiry equal to the current time counts as expired, matching commandOnTimer,
                // which also reports 0 at that instant.
                if (lastCommandTime <= System.currentTimeMillis()) {
                    if (PluginConfigurations.getInstance().isLoggingDebug()) {
                        logger.info("Removing expired command timer: [" + playerName + ", " + commandType + "]");
                    }
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // direct playerMap.remove would raise mid-loop.
                    playerMapIterator.remove();
                }
            }
        }
    }

    /**
     * Event counterpart of cleanCommandTimers, run only under the event write lock; its removal
     * log is written whatever the debug setting.
     */
    private static void cleanEventTimers() {
        Iterator<String> it = eventTimers.keySet().iterator();
        while (it.hasNext()) {

            String playerName = it.next();
            Map<String, Long> playerMap = eventTimers.get(playerName);

            Iterator<String> playerMapIterator = playerMap.keySet().iterator();
            while (playerMapIterator.hasNext()) {
                String eventType = playerMapIterator.next();
                long lastCommandTime = playerMap.get(eventType);
                if (lastCommandTime <= System.currentTimeMillis()) {
                    logger.info("Removing expired event timer: [" + playerName + ", " + eventType + "]");
                    playerMapIterator.remove();
                }
            }
        }
    }

    /**
     * Returns the milliseconds left on this player's cooldown for the command, or 0 if none was
     * set or it has expired. It never changes the table, so expired entries remain until the next
     * update.
     */
    public static long commandOnTimer(String playerName, ICommandType commandType) {

        Lock lock = rwCommandLock.readLock();
        lock.lock();
        try {

            // check current time for the last command
            Map<ICommandType, Long> timerInfo = commandTimers.get(playerName);

            if (timerInfo == null || !timerInfo.containsKey(commandType)) {
                return 0;
            }

            long lastCommandTime = timerInfo.get(commandType);

            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("commandOnTimer, lastCommandTime: " + formatTime(lastCommandTime) + " > "
                        + formatTime(System.currentTimeMillis()));
            }

            if (lastCommandTime > System.currentTimeMillis()) {

                // Example: an expiry of 1,030,000 checked at 1,010,000 leaves 20,000 ms.
                long timeRemaining = lastCommandTime - System.currentTimeMillis();

                if (PluginConfigurations.getInstance().isLoggingDebug()) {
                    logger.info("commandOnTimer, timeRemaining: " + formatTime(timeRemaining));
                }

                return timeRemaining;
            } else {
                return 0;
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * timer is in seconds, and the stored value is an absolute expiry, so a later call replaces
     * the old cooldown rather than adding to it. Example: timer 30 at 1,000,000 ms stores
     * 1,030,000.
     */
    public static void updateCommandTimer(String playerName, ICommandType commandType, long timer) {

        Lock lock = rwCommandLock.writeLock();
        lock.lock();

        try {

            // clean the timers everytime we reconfig the next time
            cleanCommandTimers();

            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("updateCommandTimer: " + commandType + " " + timer);
            }

            // check current time for the last command
            Map<ICommandType, Long> timerInfo = commandTimers.get(playerName);

            if (timerInfo == null) {

                timerInfo = new HashMap<ICommandType, Long>();
                commandTimers.put(playerName, timerInfo);

                if (PluginConfigurations.getInstance().isLoggingDebug()) {
                    logger.info("Created new timer entry for: " + commandType);
                }
            }

            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("Updating timer for command: " + commandType + " to: "
                        + formatTime(System.currentTimeMillis() + (timer * 1000)));
            }

            timerInfo.put(commandType, System.currentTimeMillis() + (timer * 1000));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same lookup as commandOnTimer against the event table under its separate lock, so command
     * and event cooldowns never block each other.
     */
    public static long eventOnTimer(String playerName, String eventType) {
        Lock lock = rwEventLock.readLock();
        lock.lock();
        try {

            // check current time for the last command
            Map<String, Long> timerInfo = eventTimers.get(playerName);

            if (timerInfo == null || !timerInfo.containsKey(eventType)) {
                return 0;
            }

            long lastCommandTime = timerInfo.get(eventType);

            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("eventOnTimer, lastCommandTime: " + formatTime(lastCommandTime) + " > "
                        + formatTime(System.currentTimeMillis()));
            }

            if (lastCommandTime > System.currentTimeMillis()) {

                long timeRemaining = lastCommandTime - System.currentTimeMillis();

                if (PluginConfigurations.getInstance().isLoggingDebug()) {
                    logger.info("eventOnTimer, timeRemaining: " + formatTime(timeRemaining));
                }

                return timeRemaining;
            } else {

                return 0;
            }

        } finally {
            lock.unlock();
        }
    }

    /**
     * Same steps as updateCommandTimer for event names: purge expired event entries, then store
     * now plus timer seconds in milliseconds.
     */
    public static void updateEventTimer(String playerName, String eventType, long timer) {

        Lock lock = rwEventLock.writeLock();
        lock.lock();

        try {

            // clean the timers everytime we reconfig the next time
            cleanEventTimers();

            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("updateEventTimer: " + eventType + " " + timer);
            }

            // check current time for the last command
            Map<String, Long> timerInfo = eventTimers.get(playerName);

            if (timerInfo == null) {

                timerInfo = new HashMap<String, Long>();
                eventTimers.put(playerName, timerInfo);

                if (PluginConfigurations.getInstance().isLoggingDebug()) {
                    logger.info("Created new timer entry for: " + eventType);
                }
            }

            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("Updating timer for command: " + eventType + " to: "
                        + formatTime(System.currentTimeMillis() + (timer * 1000)));
            }

            timerInfo.put(eventType, System.currentTimeMillis() + (timer * 1000));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Treats the value as milliseconds since the epoch and prints its UTC hour, minute and second
     * fields. Example: 3,723,000 gives "01 hours, 02 minutes, 03 seconds". For an absolute
     * timestamp, as in the debug logs, the result is the UTC time of day.
     */
    public static String formatTime(long time) {

        // New formatters per call avoid sharing SimpleDateFormat, which is not thread-safe, and
        // UTC keeps the local zone offset out of the hours.
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        hourFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat minFormat = new SimpleDateFormat("mm");
        minFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat secFormat = new SimpleDateFormat("ss");
        secFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        String timeRemaining = hourFormat.format(time) + " hours, ";
        timeRemaining += minFormat.format(time) + " minutes, ";
        timeRemaining += secFormat.format(time) + " seconds";

        return timeRemaining;
    }
}
