/*
 * Value record for one recording: it carries output options, callback executor, event listener,
 * audio flag and id. It compares equal to any Recorder.RecordingRecord whose getters return the
 * same values, and hashCode combines the same fields so equal records hash alike.
 */
package o;

import androidx.camera.video.Recorder;

import java.util.concurrent.Executor;

public final class RecordingRecordValue extends Recorder.RecordingRecord {
    private final OutputOptions outputOptions;

    private final Executor callbackExecutor;

    private final EventConsumer<RecordingEvent> eventListener;

    private final boolean audioEnabled;

    private final long recordingId;

    public RecordingRecordValue(
            OutputOptions options,
            Executor executor,
            EventConsumer<RecordingEvent> consumer,
            boolean withAudio,
            long id) {
        // Only the output options are required; executor and listener may be null, and equals and
        // hashCode handle that explicitly.
        if (options == null) {
            throw new NullPointerException("Null getOutputOptions");
        }
        outputOptions = options;
        callbackExecutor = executor;
        eventListener = consumer;
        audioEnabled = withAudio;
        recordingId = id;
    }

    @Override
    public final OutputOptions getOutputOptions() {
        return outputOptions;
    }

    @Override
    public final Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    @Override
    public final EventConsumer<RecordingEvent> getEventListener() {
        return eventListener;
    }

    @Override
    public final boolean hasAudioEnabled() {
        return audioEnabled;
    }

    @Override
    public final long getRecordingId() {
        return recordingId;
    }

    @Override
    public final String toString() {
        return "RecordingRecord{getOutputOptions=" + outputOptions +
                ", getCallbackExecutor=" + callbackExecutor +
                ", getEventListener=" + eventListener +
                ", hasAudioEnabled=" + audioEnabled +
                ", getRecordingId=" + recordingId +
                "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Recorder.RecordingRecord) {
            Recorder.RecordingRecord event = (Recorder.RecordingRecord) obj;
            // A null executor or listener matches only null on the other side; the other fields
            // use equals or ==.
            return (outputOptions.equals(event.getOutputOptions()) && (callbackExecutor == null ? event.getCallbackExecutor() == null : callbackExecutor.equals(event.getCallbackExecutor())) && (eventListener == null ? event.getEventListener() == null : eventListener.equals(event.getEventListener()))) && (audioEnabled == event.hasAudioEnabled() && recordingId == event.getRecordingId());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int outputHash = outputOptions.hashCode();
        // Starts from (outputHash ^ 1000003) * 1000003 and XORs in the executor's hash, or 0 when
        // null; later steps multiply by 1000003 before XORing in the next field.
        int withExecutor = ((callbackExecutor == null ? 0 : callbackExecutor.hashCode()) ^ (((outputHash ^ 1000003) * 1000003)));
        int withListener = ((eventListener == null ? 0 : eventListener.hashCode()) ^ (withExecutor * 1000003));
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        int audioHash = audioEnabled ? 1231 : 1237;
        // The id is folded to an int as Long.hashCode does, e.g. 5 stays 5 since its high word is
        // zero.
        long id = recordingId;
        return (((int) (id ^ (id >>> 32))) ^ (((withListener * 1000003) ^ audioHash) * 1000003));
    }
}
