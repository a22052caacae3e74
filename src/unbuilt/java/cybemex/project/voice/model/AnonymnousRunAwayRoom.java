/*
 * Carries the room connection details, as a ServerGet, that onServerActionRunAway receives.
 */
package cybemex.project.voice.model;

import bean.BaseBean2;

import cybemex.project.common.model.ServerGet;

public class AnonymnousRunAwayRoom implements BaseBean2 {
    public ServerGet room;
}
