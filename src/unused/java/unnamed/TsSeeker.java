/*
 * Seeks in a transport stream by binary search. TsSeeker passes its bounds unchanged to
 * BinarySearchSeeker, and TsSeekMap supplies each search step by scanning a window of packets for
 * PCR timestamps and comparing them with the target. onSeekFinished empties the scan buffer
 * between seeks.
 */
package unnamed;

import java.io.IOException;

public final class TsSeeker extends BinarySearchSeeker {

  /**
   * Searches the TS packets read from the input for PCR timestamps.
   */
  public static final class TsSeekMap implements BinarySearchSeeker.TimestampSearcher {

    public final int packetSize;
    public final TimestampAdjuster timestampConverter;
    public final ParsableByteArray buffer;

    public TsSeekMap(int packetSize, TimestampAdjuster timestampConverter) {
      this.packetSize = packetSize;
      this.timestampConverter = timestampConverter;
      buffer = new ParsableByteArray();
    }

    @Override
    public TimestampSearchResult searchForTimestamp(
        ExtractorInput input, long targetTimestamp) throws IOException {
      final long inputPosition = input.getPosition();
      // The window holds at most 112800 bytes and never runs past the input's length.
      int bytesToSearch = (int) Math.min(112800L, input.getLength() - inputPosition);
      buffer.C(bytesToSearch);
      input.a(0, bytesToSearch, buffer.a);

      long result = -1L;
      // -9223372036854775807L marks an unset time.
      long firstPcrValue = -9223372036854775807L;
      long firstPcrPosition = -1L;
      // 188 is the TS packet size, 71 the sync byte.
      while (buffer.a() >= 188) {
        byte[] data = buffer.a;
        int limit = buffer.c;
        int startOfPacket = buffer.b;
        // Bytes before the next 71 are skipped, so a window that starts mid-packet falls back into
        // step.
        while (startOfPacket < limit && data[startOfPacket] != 71) {
          startOfPacket++;
        }
        int endOfPacket = startOfPacket + 188;
        if (endOfPacket > limit) {
          break;
        }
        long pcrValue = TypeUtils.readPcrTimestamp(buffer, startOfPacket, packetSize);
        if (pcrValue != -9223372036854775807L) {
          long pcrTime = timestampConverter.b(pcrValue);
          // Take a target of 500000. If the first PCR found is 600000, the result is type -1 with
          // that time and the window start. If 200000 was seen earlier, the result is type 0 at
          // that earlier packet.
          if (pcrTime > targetTimestamp) {
            if (firstPcrValue == -9223372036854775807L) {
              return new TimestampSearchResult(-1, pcrTime, inputPosition);
            }
            return new TimestampSearchResult(0, -9223372036854775807L, inputPosition + firstPcrPosition);
          }
          // A PCR at or below the target but within 100000 of it is close enough: for a target of
          // 500000, a PCR of 450000 returns type 0 at this packet's start.
          if (100000L + pcrTime > targetTimestamp) {
            return new TimestampSearchResult(0, -9223372036854775807L, inputPosition + startOfPacket);
          }
          // Despite its name, firstPcrValue is overwritten each time, so it holds the latest PCR
          // below the target.
          firstPcrValue = pcrTime;
          firstPcrPosition = startOfPacket;
        }
        buffer.F(endOfPacket);
        result = endOfPacket;
      }

      // If only earlier PCRs were found, the result is type -2 with the latest one and the
      // position just after the last whole packet scanned.
      if (firstPcrValue != -9223372036854775807L) {
        return new TimestampSearchResult(-2, firstPcrValue, inputPosition + result);
      } else {
        return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
      }
    }

    @Override
    public void onSeekFinished() {
      // The buffer is handed an empty array of length zero, which drops what the last search read.
      byte[] emptyArray = Util.EMPTY_BYTE_ARRAY;
      buffer.D(emptyArray.length, emptyArray);
    }
  }

  public TsSeeker(SeekOutput outputWriter, TimestampSearcher timestampSearcher, long timeFloor, long timeCeiling, long positionFloor, long durationUs, long positionCeiling, int positionToTimeRatio) {
    super(outputWriter, timestampSearcher, timeFloor, timeCeiling, positionFloor, durationUs, positionCeiling, positionToTimeRatio);
  }
}
