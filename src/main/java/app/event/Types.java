/*
 * Five empty marker classes that carry no data and are told apart only by their type.
 */
package app.event;

public class Types {

    public static class UserType { }

    public static class MatchType { }

    public static class TeamType { }

    public static class GameType { }

    public static class RoomType { }

}
