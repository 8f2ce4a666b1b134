/*
 * Holds one immutable record of how a process exited: pid, process name, reason code, importance,
 * pss, rss, timestamp and an optional trace file path. Values are exposed through accessors that
 * override the abstract methods of getDecoratedRight.write. The nested Builder collects each
 * field, checks that required ones are set and calls the private constructor. equals compares
 * against any getDecoratedRight.write by accessor values, and hashCode mixes the same fields in
 * the same order so that equal records hash alike.
 */
package o;

final class scrapOrRecycleView extends getDecoratedRight.write {
  private final int pid;
  private final String processName;
  private final int reasonCode;
  private final int importance;
  private final long pss;
  private final long rss;
  private final long timestamp;
  /**
   * traceFile is the one field that may be null, which is why equals and hashCode test it for
   * null.
   */
  private final String traceFile;

  /**
   * Only the nested Builder calls this constructor, so processName always arrives non-null because
   * the builder rejects and requires it.
   */
  private scrapOrRecycleView(
      int pid,
      String processName,
      int reasonCode,
      int importance,
      long pss,
      long rss,
      long timestamp,
      String traceFile) {
    this.pid = pid;
    this.processName = processName;
    this.reasonCode = reasonCode;
    this.importance = importance;
    this.pss = pss;
    this.rss = rss;
    this.timestamp = timestamp;
    this.traceFile = traceFile;
  }

  @Override
  public int write() {
    return pid;
  }

  @Override
  public String IconCompatParcelizer() {
    return processName;
  }

  @Override
  public int RemoteActionCompatParcelizer() {
    return reasonCode;
  }

  @Override
  public int AudioAttributesCompatParcelizer() {
    return importance;
  }

  @Override
  public long read() {
    return pss;
  }

  @Override
  public long AudioAttributesImplApi26Parcelizer() {
    return rss;
  }

  @Override
  public long AudioAttributesImplBaseParcelizer() {
    return timestamp;
  }

  @Override
  public String MediaBrowserCompat$ItemReceiver() {
    return traceFile;
  }

  @Override
  public String toString() {
    return "ApplicationExitInfo{"
        + "pid="
        + pid
        + ", "
        + "processName="
        + processName
        + ", "
        + "reasonCode="
        + reasonCode
        + ", "
        + "importance="
        + importance
        + ""
        + pss
        + ""
        + rss
        + ", "
        + "timestamp="
        + timestamp
        + ", "
        + "traceFile="
        + traceFile
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any implementation of the abstract type can compare equal, not just this class, because the
    // check uses the other object's accessors.
    if (o instanceof getDecoratedRight.write) {
      getDecoratedRight.write that = (getDecoratedRight.write) o;
      // processName is dereferenced without a null check because the builder never lets it be
      // null.
      return this.pid == that.write()
          && this.processName.equals(that.IconCompatParcelizer())
          && this.reasonCode == that.RemoteActionCompatParcelizer()
          && this.importance == that.AudioAttributesCompatParcelizer()
          && this.pss == that.read()
          && this.rss == that.AudioAttributesImplApi26Parcelizer()
          && this.timestamp == that.AudioAttributesImplBaseParcelizer()
          && (this.traceFile == null
              ? that.MediaBrowserCompat$ItemReceiver() == null
              : this.traceFile.equals(that.MediaBrowserCompat$ItemReceiver()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in the field, in the same
    // order equals compares them.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= pid;
    h$ *= 1000003;
    h$ ^= processName.hashCode();
    h$ *= 1000003;
    h$ ^= reasonCode;
    h$ *= 1000003;
    h$ ^= importance;
    h$ *= 1000003;
    // A long is folded into an int by XORing its high 32 bits into its low bits, for example pss
    // 0x1_00000002 gives 0x1_00000003 and casts to 3.
    h$ ^= (int) ((pss >>> 32) ^ pss);
    h$ *= 1000003;
    h$ ^= (int) ((rss >>> 32) ^ rss);
    h$ *= 1000003;
    h$ ^= (int) ((timestamp >>> 32) ^ timestamp);
    h$ *= 1000003;
    h$ ^= (traceFile == null) ? 0 : traceFile.hashCode();
    return h$;
  }

  /**
   * Fields are boxed so that null means not yet set, and each setter returns this for chaining.
   * Setters are told apart by parameter type: write(int) sets pid,
   * RemoteActionCompatParcelizer(String) sets processName, AudioAttributesCompatParcelizer(int)
   * sets reasonCode, RemoteActionCompatParcelizer(int) sets importance,
   * AudioAttributesCompatParcelizer(long) sets pss, read(long) sets rss,
   * IconCompatParcelizer(long) sets timestamp and IconCompatParcelizer(String) sets traceFile.
   */
  static final class Builder extends getDecoratedRight.write.IconCompatParcelizer {
    private Integer pid;
    private String processName;
    private Integer reasonCode;
    private Integer importance;
    private Long pss;
    private Long rss;
    private Long timestamp;
    private String traceFile;

    @Override
    public getDecoratedRight.write.IconCompatParcelizer write(int pid) {
      this.pid = pid;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer RemoteActionCompatParcelizer(String processName) {
      // A null name fails at once here rather than later when the record is built.
      if (processName == null) {
        throw new NullPointerException("Null processName");
      }
      this.processName = processName;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer AudioAttributesCompatParcelizer(int reasonCode) {
      this.reasonCode = reasonCode;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer RemoteActionCompatParcelizer(int importance) {
      this.importance = importance;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer AudioAttributesCompatParcelizer(long pss) {
      this.pss = pss;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer read(long rss) {
      this.rss = rss;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer IconCompatParcelizer(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public getDecoratedRight.write.IconCompatParcelizer IconCompatParcelizer(String traceFile) {
      // No null check, so a null trace file is accepted.
      this.traceFile = traceFile;
      return this;
    }

    @Override
    public getDecoratedRight.write AudioAttributesCompatParcelizer() {
      // Names of unset properties are collected into one message, so with pid and timestamp unset
      // the error reads "Missing required properties: pid timestamp".
      String missing = "";
      if (this.pid == null) {
        missing += " pid";
      }
      if (this.processName == null) {
        missing += " processName";
      }
      if (this.reasonCode == null) {
        missing += " reasonCode";
      }
      if (this.importance == null) {
        missing += " importance";
      }
      if (this.pss == null) {
        missing += "";
      }
      if (this.rss == null) {
        missing += "";
      }
      if (this.timestamp == null) {
        missing += " timestamp";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed builder fields are unboxed into the constructor's primitive parameters.
      return new scrapOrRecycleView(
          this.pid,
          this.processName,
          this.reasonCode,
          this.importance,
          this.pss,
          this.rss,
          this.timestamp,
          this.traceFile);
    }
  }
}
