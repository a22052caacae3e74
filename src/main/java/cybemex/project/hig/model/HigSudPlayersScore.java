/*
 * Wraps a list of player score entries, reusing the type from HigSudSelfScore.
 */
package cybemex.project.hig.model;

import java.util.List;

import bean.BaseBean2;

public class HigSudPlayersScore implements BaseBean2 {

    public List<HigSudSelfScore.SudSelfScore> list;
}
