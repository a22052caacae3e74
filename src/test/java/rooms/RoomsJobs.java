package rooms;

import com.cybemex.gamewolfenglish.start.AppStart;

import social.SocialJobs;

/** Runs a rooms job's steps file (steps/rooms/) from the start and reads back what it printed. */
final class RoomsJobs {

    private RoomsJobs() {
    }

    static AppStart run(String steps) throws Exception {
        return SocialJobs.run("rooms/" + steps);
    }

    /** The lines of the named report, joined. */
    static String report(AppStart start, String name) {
        return String.join("\n", SocialJobs.report(start, name));
    }

    /** Everything the run printed, joined. */
    static String log(AppStart start) {
        return String.join("\n", start.log());
    }
}
