package app.media.extractor;

import app.extractor.ExtractorSink;
import app.extractor.SeekPositionHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.g_2;
import com.google.android.exoplayer2.extractor.p_2;
import com.google.android.exoplayer2.util.u_2;

import java.io.IOException;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class RawCcExtractor implements Extractor {
  /**
   * Equals LONG_HEADER_SIZE, the largest header read into scratch, so every header fits.
   */
  private static final int BUFFER_PRIME_BYTE_COUNT = 9;
  private static final int LONG_HEADER_SIZE = 9;
  /**
   * Input must begin with this value; sniff and readHeader reject anything else.
   */
  private static final int MAGIC = 1380139777;
  private static final int HEADER_SIZE = 8;

  private static final int SHORT_HEADER_SIZE = 5;
  private static final int STATE_READING_HEADER = 0;
  private static final int STATE_READING_SAMPLES = 2;
  private static final int STATE_READING_SAMPLE_START = 1;
  private static final int VERSION_BEFORE_LONG_HEADER = 0;

  private static final int VERSION_SHORT_HEADER = 1;

  /**
   * Bytes it writes count
   */
  private int bytesWritten;

  /**
   * The cc format
   */
  private final Format format;

  /**
   * This is the Time stamp of the sample
   */
  private long timestampUs;


  /**
   * Number of 3-byte packets still to be read for the current sample.
   */
  private int remainingPackets;

  private final u_2 scratch;

  /**
   * The cc track Output
   */
  private TrackOutput trackOutput;

  //The version read from the file header, which selects the sample header layout
  private int version;

  //State of the extractor
  private int state;

  public RawCcExtractor(Format format) {
    this.format = format;
    scratch = new u_2(/* limit= */ BUFFER_PRIME_BYTE_COUNT);
    state = STATE_READING_HEADER;
  }


  /**
   * False when no file header is read, and read() then reports end of input. Any version passes
   * here and is checked per sample.
   */
  private boolean readHeader(g_2 input) throws IOException {
    scratch.K(HEADER_SIZE);
    if (input.b(scratch.d(), 0, HEADER_SIZE, true)) {
      if (scratch.m() != MAGIC) {
        throw new IOException("Input not RawCC");
      }
      version = scratch.C();
      return true;
    } else {
      return false;
    }
  }

  @RequiresNonNull("trackOutput")
  private void readPayload(g_2 input) throws IOException {
    // Packets are exactly 3 bytes, so a count of 4 yields a 12-byte sample.
    while (remainingPackets > 0) {
      final int packetLength = 3;
      scratch.K(packetLength);
      input.readFully(scratch.d(), 0, packetLength);
      trackOutput.sampleData(scratch, packetLength);
      bytesWritten += packetLength;
      remainingPackets -= 1;
    }

    // A zero count writes nothing and emits no sample.
    if (bytesWritten > 0) {
      trackOutput.sampleMetadata(
              timestampUs,
              C.BUFFER_FLAG_KEY_FRAME,
              bytesWritten,
              0,
              /* cryptoData= */ null);
    }
  }

  private boolean readVersionHeader(g_2 input) throws IOException {
    // Read the metadata that precedes each sample.
    if (version == VERSION_BEFORE_LONG_HEADER) {
      // Read the metadata (<timestamp><sampleCount>) with a 4-byte timestamp.
      scratch.K(SHORT_HEADER_SIZE);
      if (!input.b(scratch.d(), 0, SHORT_HEADER_SIZE, true)) {
        return false;
      }
      // Timestamps are 45 kHz ticks: 90 × 1000 / 45 = 2000 µs. Multiplying first, in long, keeps
      // sub-millisecond precision.
      timestampUs = scratch.E() * 1000L / 45;
    } else if (version == VERSION_SHORT_HEADER) {
      // Read the metadata (<timestamp><sampleCount>) at the start of the sample.
      scratch.K(LONG_HEADER_SIZE);
      if (!input.b(scratch.d(), 0, LONG_HEADER_SIZE, true)) {
        return false;
      }
      timestampUs = scratch.v();
    } else {
      throw new ParserException("Unsupported version number: " + version);
    }
    // Both layouts end with the packet count, so it is read after either branch.
    remainingPackets = scratch.C();

    // Reset per sample so readPayload reports only this sample's size.
    bytesWritten = 0;
    return true;
  }


  @Override
  public void init(ExtractorSink output) {
    output.setSeekMap(new p_2.b_2(C.TIME_UNSET));
    trackOutput = output.createTrack(/* id= */ 0, C.TRACK_TYPE_TEXT);
    trackOutput.format(format);
    output.endTracks();
  }

  @Override
  public int read(g_2 input, SeekPositionHolder positionHolder) throws IOException {
    com.google.android.exoplayer2.util.a_2.i(trackOutput);
    // Returns after each full sample, so one call emits at most one sample.
    while (true) {
      switch (state) {
        case STATE_READING_HEADER:
          if (!readHeader(input)) {
            return Extractor.RESULT_END_OF_INPUT;
          }
          state = STATE_READING_SAMPLE_START;
          break;
        case STATE_READING_SAMPLE_START:
          if (!readVersionHeader(input)) {
            // The next read then expects a new file header beginning with MAGIC.
            state = STATE_READING_HEADER;
            return Extractor.RESULT_END_OF_INPUT;
          }
          state = STATE_READING_SAMPLES;
          break;
        case STATE_READING_SAMPLES:
          readPayload(input);
          state = STATE_READING_SAMPLE_START;
          return Extractor.RESULT_CONTINUE;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * The sniff on RawCC files
   *
   * @param input The input stream.
   */
  @Override
  public boolean sniff(g_2 input) throws IOException {
    scratch.K(HEADER_SIZE);
    // Verify that the input starts with the magic tag and has the correct value.
    input.e(scratch.d(), /* offset= */ 0, HEADER_SIZE);
    return scratch.m() == MAGIC;
  }

  @Override
  public void seek(long position, long timeUs) {
    // Every seek restarts at the file header, so reading resumes only where MAGIC is present.
    state = STATE_READING_HEADER;
  }

  @Override
  public void release() {
    // Do nothing
  }
}
