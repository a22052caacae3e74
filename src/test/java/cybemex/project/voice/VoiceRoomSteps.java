package cybemex.project.voice;

import com.cybemex.gamewolfenglish.start.AppStart;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BiConsumer;

/** Reads a voice-room steps run's log. */
final class VoiceRoomSteps {

    private VoiceRoomSteps() {
    }

    static int indexOf(List<String> log, String part) {
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("not in the log: " + part);
    }

    /** The visible texts a report (the first log line holding part) printed. */
    static String textsOf(List<String> log, String part) {
        for (int i = indexOf(log, part); i < log.size(); i++) {
            if (log.get(i).contains("visible texts:")) {
                return log.get(i);
            }
        }
        throw new AssertionError("no texts after: " + part);
    }

    /** Runs a steps file as the start does; after each `report NAME` step, atReport hears NAME. */
    static AppStart run(String file, BiConsumer<String, AppStart> atReport) throws Exception {
        AppStart start = new AppStart().launch(null);
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                start.step(line);
                if (line.startsWith("report ")) {
                    atReport.accept(line.substring(7).trim(), start);
                }
            }
        }
        return start;
    }
}
