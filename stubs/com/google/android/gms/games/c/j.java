// Stand-in for Play Games' leaderboard result types (no Play services here): a loaded score
// result, its status and the score.
package com.google.android.gms.games.c;

public final class j {
    private j() {
    }

    /** Result of loading the player's score. */
    public interface b {
        /** The status; its f() is the status code, 0 for success. */
        Status b();

        /** The score, or null when there is none. */
        Score c();
    }

    public static final class Status {
        private final int code;

        public Status(int code) {
            this.code = code;
        }

        public int f() {
            return code;
        }
    }

    public static final class Score {
        private final String holderDisplayName;

        public Score(String holderDisplayName) {
            this.holderDisplayName = holderDisplayName;
        }

        /** The score holder's display name. */
        public String c() {
            return holderDisplayName;
        }
    }
}
