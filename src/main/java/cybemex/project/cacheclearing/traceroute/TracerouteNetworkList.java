/*
 * A bean exposing a public, mutable list of strings that stays null until assigned.
 */
package cybemex.project.cacheclearing.traceroute;

import java.util.List;

import bean.BaseBean2;

public class TracerouteNetworkList implements BaseBean2 {
    public List<String> list;
}
