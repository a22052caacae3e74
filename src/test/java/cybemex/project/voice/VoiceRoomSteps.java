package cybemex.project.voice;

import java.util.List;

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
}
