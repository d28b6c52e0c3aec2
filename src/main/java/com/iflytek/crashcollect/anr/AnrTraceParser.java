/*
 * Reads an ANR trace file line by line and turns each process block into an AnrTraceEntity through
 * a TraceFileParserImpl. A block opens with a "----- pid N at date time -----" line. Next comes a
 * Cmd line whose first token becomes the package name, then thread headers, each followed by three
 * state lines and a stack ending at a blank line. The block closes with "----- end N -----". Only
 * blocks closed by an end marker with the same pid are kept, and any exception stops parsing but
 * keeps the blocks already collected.
 */
package com.iflytek.crashcollect.anr;

import com.iflytek.crashcollect.util.Logger2;
import com.iflytek.crashcollect.util.file.FileUtils2;
import com.iflytek.crashcollect.text.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnrTraceParser {
    private final String tag;
    private TraceFileParserImpl resultSink;

    public AnrTraceParser() {
        tag = "AnrTraceParser";
    }

    /**
     * Returns null for an empty path. Otherwise it returns a list, which is empty when the file is
     * missing or holds no complete block.
     */
    public List<AnrTraceEntity> parse(String str) {
        Logger2.verbose("AnrTraceParser", "start | filename = " + str);
        if (StringUtils2.isEmpty(str)) {
            return null;
        }
        List<AnrTraceEntity> entities = new ArrayList<>();
        resultSink = new TraceFileParserImpl(entities);
        parseFile(str, resultSink);
        return entities;
    }

    private void parseFile(String str, TraceFileParserImpl traceFileParserImpl) {
        StringBuilder stringBuilder;
        BufferedReader bufferedReader;
        String str2 = "AnrTraceParser";
        stringBuilder = new StringBuilder();
        stringBuilder.append("parser | filename = ");
        stringBuilder.append(str);
        Logger2.verbose(str2, stringBuilder.toString());
        if (StringUtils2.isEmpty(str)) {
            return;
        }
        File file = new File(str);
        if (!file.exists()) {
            return;
        }
        bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            Pattern pidStartPattern = Pattern.compile("-----\\spid\\s\\d+\\sat\\s\\d+-\\d+-\\d+\\s\\d+:\\d+:\\d+\\s-----");
            Pattern pidEndPattern = Pattern.compile("-----\\send\\s\\d+\\s-----");
            Pattern cmdLinePattern = Pattern.compile("Cmd\\sline:\\s(\\S+)");
            Pattern threadPattern = Pattern.compile("\".+\"\\s(daemon\\s){0,1}prio=\\d+\\stid=\\d+\\s.*");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            processLoop:
            while (true) {
                Object[] match = readMatchingLine(bufferedReader, new Pattern[]{pidStartPattern});
                if (match == null) {
                    break;
                }
                // Splitting on spaces gives tokens such as [-----, pid, 1234, at, <date>, <time>,
                // -----]. Index 2 is the pid, and indices 4 and 5 form the timestamp, parsed in
                // the default time zone.
                String[] split = match[1].toString().split(" ");
                long pid = Long.parseLong(String.valueOf(split[2]));
                long time = simpleDateFormat.parse(split[4] + " " + split[5]).getTime();
                match = readMatchingLine(bufferedReader, new Pattern[]{cmdLinePattern});
                if (match == null) {
                    break;
                }
                // The whole line already matched, so find() succeeds. Group 1 is the first
                // non-space token after "Cmd line: ", such as com.example.app from "Cmd line:
                // com.example.app".
                Matcher matcher = cmdLinePattern.matcher(match[1].toString());
                matcher.find();
                matcher.group(1);
                if (!traceFileParserImpl.startProcess(pid, time, matcher.group(1))) {
                    break;
                }
                // Read thread blocks until the end marker of this process.
                while (true) {
                    Object[] threadMatch = readMatchingLine(bufferedReader, new Pattern[]{threadPattern, pidEndPattern});
                    // If the file ends inside a block, control returns to the outer loop, whose
                    // next read also hits the end, so the unterminated block is never added.
                    if (threadMatch == null) {
                        continue processLoop;
                    }
                    if (threadMatch[0] != threadPattern) {
                        // When the end marker's pid differs from the open block's, endProcess
                        // returns false and parsing of the whole file stops.
                        if (!traceFileParserImpl.endProcess(Long.parseLong(threadMatch[1].toString().split(" ")[2]))) {
                            break processLoop;
                        }
                        continue processLoop;
                    }
                    boolean isNative;
                    String line = threadMatch[1].toString();
                    // The greedy quoted match runs from the first to the last double quote. For
                    // the header "\"main\" prio=5 tid=1 Native", the name is main and the thread
                    // id is 1.
                    Matcher matcher2 = Pattern.compile("\".+\"").matcher(line);
                    matcher2.find();
                    String group = matcher2.group();
                    String threadName = group.substring(1, group.length() - 1);
                    // The check is case-sensitive: only the uppercase text NATIVE marks a native
                    // thread.
                    if (line.contains("NATIVE")) {
                        isNative = true;
                    } else {
                        isNative = false;
                    }
                    Matcher matcher3 = Pattern.compile("tid=\\d+").matcher(line);
                    matcher3.find();
                    group = matcher3.group();
                    int threadId = Integer.parseInt(group.substring(group.indexOf("=") + 1));
                    // Order matters. The three lines after the header are consumed as state, then
                    // the stack runs to the next blank line, which leaves the reader at the
                    // following thread or end marker.
                    String threadState = readThreadHeader(bufferedReader);
                    String threadStack = readStackLines(bufferedReader);
                    if (!traceFileParserImpl.addThread(threadName, threadId, threadState, threadStack, isNative)) {
                        break processLoop;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.errorWithThrowable("AnrTraceParser", "parser error", e);
        } finally {
            FileUtils2.closeQuietly(bufferedReader);
        }
    }

    /**
     * Reads lines until one matches a pattern; returns the matching pattern and the line, or null.
     */
    protected static Object[] readMatchingLine(BufferedReader bufferedReader, Pattern[] patternArr) throws IOException {
        // Each pattern must match the whole line because of matches(), not find(). Earlier
        // patterns in the array win when several match, and non-matching lines are consumed and
        // lost.
        if (bufferedReader == null || patternArr == null) {
            return null;
        }
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return null;
            }
            for (Pattern pattern : patternArr) {
                if (pattern.matcher(readLine).matches()) {
                    return new Object[]{pattern, readLine};
                }
            }
        }
    }

    /**
     * Joins the next three lines, each followed by !@#. It returns null if the file ends first,
     * and that null is then stored as the thread state.
     */
    protected static String readThreadHeader(BufferedReader bufferedReader) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (i < 3) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return null;
            }
            stringBuffer.append(readLine);
            stringBuffer.append("!@#");
            i++;
        }
        return stringBuffer.toString();
    }

    /**
     * Consumes lines up to a whitespace-only line or the end of file, and also consumes the blank
     * line. At most 100 lines are kept. A line is appended only if the text plus that line stays
     * under 10240 characters. Lines past either limit are still read, so the reader ends after the
     * stack.
     */
    protected static String readStackLines(BufferedReader bufferedReader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                if (readLine.trim().length() <= 0) {
                    break;
                } else if (i < 100) {
                    if (stringBuilder.length() + readLine.length() < 10240) {
                        stringBuilder.append(readLine);
                        stringBuilder.append("!@#");
                        i++;
                    }
                }
            } else {
                break;
            }
        }
        return stringBuilder.toString();
    }

}
