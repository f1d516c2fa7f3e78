// Stand-in for the obfuscated timber.log.Timber (jm.a_2.a = Timber.Forest); hands on to Timber.
package jm;

import timber.log.Timber;

public final class a_2 {
    public static final a_3 a = new a_3();

    public static final class a_3 {
        /** Timber.tag */
        public void j(String tag) {
            Timber.Forest.tag(tag);
        }

        /** Timber.d */
        public void a(String message) {
            Timber.Forest.d(message);
        }

        /** Timber.e with a message */
        public void e(Throwable t, String message) {
            Timber.Forest.e(t, message);
        }

        /** Timber.e */
        public void g(Throwable t) {
            Timber.Forest.e(t);
        }
    }
}
