/*
 * Event payloads carrying user details, a flag, or one or two names; each is filled by its
 * constructor, and every field stays public and mutable.
 */
package app.event;

public class Payloads {

    public static class UserInfo {
        public String userId;

        public String nickname;

        public String avatar;

        public String token;

        public boolean enabled;


        /**
         * enabled arrives as a Boolean and is unboxed into a boolean, so passing null throws
         * NullPointerException.
         */
        public UserInfo(String userId, String nickname, String avatar, String token, Boolean enabled) {
            this.userId = userId;
            this.nickname = nickname;
            this.avatar = avatar;
            this.token = token;
            this.enabled = enabled;
        }
    }

    public static class FlagHolder {
        public boolean flag;


        /**
         * The same unboxing applies here: a null flag throws NullPointerException.
         */
        public FlagHolder(Boolean flag) {
            this.flag = flag;
        }
    }

    public static class NameEvent {
        public String name;


        public NameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class NamePair {
        public String first;

        public String second;


        public NamePair(String first, String second) {
            this.first = first;
            this.second = second;
        }

    }
}
