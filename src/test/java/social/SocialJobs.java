package social;

import com.cybemex.gamewolfenglish.start.AppStart;

import java.io.File;
import java.util.List;

/** Runs a job's steps file from the start and reads back what its reports printed. */
public final class SocialJobs {

    private SocialJobs() {
    }

    public static AppStart run(String steps) throws Exception {
        return new AppStart().launch(null).runSteps(new File("src/test/resources/steps/" + steps));
    }

    /** The log lines of the report with this name (from its `report` step to the next step). */
    public static List<String> report(AppStart start, String name) {
        List<String> log = start.log();
        int from = -1;
        for (int i = 0; i < log.size() && from < 0; i++) {
            if (log.get(i).contains("`report " + name + "`")) {
                from = i;
            }
        }
        if (from < 0) {
            throw new AssertionError("no report " + name);
        }
        int to = from + 1;
        while (to < log.size() && !log.get(to).startsWith("step ")) {
            to++;
        }
        return log.subList(from, to);
    }

    /** The texts the named report saw on screen. */
    public static String texts(AppStart start, String name) {
        for (String line : report(start, name)) {
            if (line.startsWith("visible texts: ")) {
                return line;
            }
        }
        throw new AssertionError("no visible texts in report " + name);
    }
}
