// Stand-in for RxJava 2's MaybeCreate and MaybeCreate.Emitter (declaration only, for the library copies in app/runtime).
package observers;

import java.util.concurrent.atomic.AtomicReference;

import reactive.SingleReceiver;
import reactive.SingleSink;

public final class TaskSingle {

    public static final class Emitter extends AtomicReference<Object> implements SingleSink {

        public SingleReceiver downstream;

        public void finish() {
        }

        public void fail(Throwable error) {
        }
    }
}
