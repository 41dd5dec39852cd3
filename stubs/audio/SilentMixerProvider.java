/*
 * Stand-in for a sound card, for hosts that have none (CI, headless test runs). It is not part of the MIDlet.
 * It offers javax.sound one mixer whose Clips and SourceDataLines play silently in real time, so that
 * MicroEmulator's media players (javax.microedition.media over javax.sound) can be created, started, stopped
 * and closed as on a phone. The tests register it through META-INF/services.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SilentMixerProvider extends MixerProvider {

    static final Mixer.Info INFO = new Mixer.Info("Silent", "FIFAWC", "silent sound card stand-in", "1") {
    };

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        // The info argument is ignored and a new mixer comes back each time, whereas the
        // MixerProvider contract throws IllegalArgumentException for an info it does not offer.
        return new SilentMixer();
    }

    static class SilentMixer implements Mixer {
        private static final Line.Info[] LINES = {new Line.Info(Clip.class), new Line.Info(SourceDataLine.class)};

        public Mixer.Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return LINES; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo(Line.Info info) { return isLineSupported(info) ? new Line.Info[] {info} : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        public int getMaxLines(Line.Info info) { return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0; }
        /**
         * This stays empty even while lines are open, whereas a real Mixer returns its open source
         * lines.
         */
        public Line[] getSourceLines() { return new Line[0]; }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException("no synchronization"); }
        public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("no synchronization"); }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type type) { return false; }
        public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }

        public boolean isLineSupported(Line.Info info) {
            return info.getLineClass() == Clip.class || info.getLineClass() == SourceDataLine.class;
        }

        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("not supported: " + info);
            }
            return new SilentLine(info.getLineClass());
        }
    }

    /** A Clip or SourceDataLine that keeps time but makes no sound. */
    static class SilentLine implements Clip, SourceDataLine {
        private final Class<?> lineClass;
        private final List<LineListener> listeners = new ArrayList<LineListener>();
        private AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        private boolean open, running;
        private int frames, loops, run;
        private long startedAt, startFrame;

        SilentLine(Class<?> lineClass) {
            this.lineClass = lineClass;
        }

        /**
         * data and offset are ignored and only the frame count is kept, whereas a real Clip loads
         * the given audio.
         */
        public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
            this.format = format;
            frames = bufferSize / format.getFrameSize();
            opened();
        }

        public void open(AudioInputStream stream) throws IOException {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = stream.read(buf)) > 0;) {
                data.write(buf, 0, n);
            }
            open(stream.getFormat(), data.toByteArray(), 0, data.size());
        }

        public void open(AudioFormat format, int bufferSize) {
            this.format = format;
            opened();
        }

        public void open(AudioFormat format) {
            open(format, 0);
        }

        public void open() {
            opened();
        }

        private void opened() {
            open = true;
            fire(LineEvent.Type.OPEN);
        }

        public void start() {
            final int myRun;
            synchronized (this) {
                if (running) {
                    return;
                }
                running = true;
                startedAt = System.currentTimeMillis();
                myRun = run;
            }
            fire(LineEvent.Type.START);
            if (lineClass == Clip.class && loops != LOOP_CONTINUOUSLY) {
                final long millis = (long) ((frames - startFrame + loops * (long) frames) * 1000L / format.getFrameRate());
                Thread t = new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(millis);
                        } catch (InterruptedException e) {
                            return;
                        }
                        if (halt(myRun)) {
                            fire(LineEvent.Type.STOP);
                        }
                    }
                };
                t.setDaemon(true);
                t.start();
            }
        }

        public void stop() {
            if (halt(run)) {
                fire(LineEvent.Type.STOP);
            }
        }

        /** Ends the given run of the line; false when it is not running any more. */
        private synchronized boolean halt(int myRun) {
            if (!running || run != myRun) {
                return false;
            }
            startFrame = getLongFramePosition();
            running = false;
            run++;
            return true;
        }

        public void close() {
            stop();
            if (open) {
                open = false;
                fire(LineEvent.Type.CLOSE);
            }
        }

        /**
         * It sleeps for as long as the bytes would take to play and then reports them all written,
         * whereas a real SourceDataLine queues them for playback.
         */
        public int write(byte[] b, int off, int len) {
            try {
                Thread.sleep((long) (len / format.getFrameSize() * 1000L / format.getFrameRate()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return len;
        }

        public void loop(int count) {
            loops = count;
            start();
        }

        public synchronized long getLongFramePosition() {
            long played = running ? (long) ((System.currentTimeMillis() - startedAt) * format.getFrameRate() / 1000) : 0;
            return frames > 0 ? (startFrame + played) % frames : startFrame + played;
        }

        public int getFramePosition() { return (int) getLongFramePosition(); }
        public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1000000L / format.getFrameRate()); }
        public synchronized void setFramePosition(int frame) { startFrame = frame; startedAt = System.currentTimeMillis(); }
        public void setMicrosecondPosition(long micros) { setFramePosition((int) (micros * format.getFrameRate() / 1000000L)); }
        /**
         * The loop points are ignored, so loops always span the whole clip, whereas a real Clip
         * limits looping to these frames.
         */
        public void setLoopPoints(int start, int end) { }
        public int getFrameLength() { return frames; }
        public long getMicrosecondLength() { return (long) (frames * 1000000L / format.getFrameRate()); }
        /**
         * It returns at once, whereas a real drain blocks until the queued data has played.
         */
        public void drain() { }
        public void flush() { }
        public boolean isRunning() { return running; }
        public boolean isActive() { return running; }
        public AudioFormat getFormat() { return format; }
        public int getBufferSize() { return 4096; }
        public int available() { return 4096; }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
        public Line.Info getLineInfo() { return new DataLine.Info(lineClass, format); }
        public boolean isOpen() { return open; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type type) { return false; }
        public Control getControl(Control.Type type) { throw new IllegalArgumentException("no controls"); }
        public synchronized void addLineListener(LineListener listener) { listeners.add(listener); }
        public synchronized void removeLineListener(LineListener listener) { listeners.remove(listener); }

        private void fire(LineEvent.Type type) {
            List<LineListener> copy;
            synchronized (this) {
                copy = new ArrayList<LineListener>(listeners);
            }
            for (LineListener l : copy) {
                l.update(new LineEvent(this, type, getLongFramePosition()));
            }
        }
    }
}
