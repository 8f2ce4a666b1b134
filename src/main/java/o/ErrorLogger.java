package o;

public final class ErrorLogger extends LogBuilder {
    final ErrorSource[] errors;
    /**
     * Level and priority stay -1 until set. complete() only sets the flag, and like the setters it
     * returns this for chaining.
     */
    int level = -1;
    int priority = -1;
    boolean completed = false;

    public ErrorLogger(ErrorSource... errorSourceArr) {
        this.errors = errorSourceArr;
    }

    @Override
    public final LogBuilder setLevel(int i) {
        this.level = i;
        return this;
    }

    @Override
    public final LogBuilder setPriority(int i) {
        this.priority = i;
        return this;
    }

    @Override
    public final LogBuilder complete() {
        this.completed = true;
        return this;
    }
}
