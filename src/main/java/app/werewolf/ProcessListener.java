/*
 * Callbacks for a process's start, error and end, each returning a boolean.
 */
package app.werewolf;

import org.json.JSONObject;

public interface ProcessListener {

    boolean onProcessStart(String type, JSONObject o);

    boolean onProcessError(Exception o);

    boolean onProcessEnd(String type, JSONObject o);
}
