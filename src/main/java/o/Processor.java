/*
 * Abstract processor that turns an input of type S into a result of type T and may fail with
 * MlKitException.
 */
package o;

import com.google.mlkit.common.MlKitException;

public abstract class Processor<T, S extends ProcessorInput> extends ProcessorBase {
    public Processor() {
    }

    protected Processor(ProcessorOptions options) {
        super(options);
    }

    public abstract T run(S input) throws MlKitException;
}
