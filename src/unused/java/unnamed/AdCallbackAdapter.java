/*
 * One abstract base serves several unrelated roles, and each method casts delegate to the type its
 * role needs. The read and begin methods turn indexed element calls into tag-keyed put calls
 * through a tag stack. putBytes and drainBuffer feed a fixed buffer to writeBlock in 16-byte
 * blocks. lockWrite and unlockWrite take and release a write lock. The remaining callbacks either
 * forward to an ad process callback or map SDK errors onto the load, show or expiry calls of a
 * unified callback, and calling a method outside the constructor's role throws ClassCastException.
 */
package unnamed;

import com.appodeal.ads.ShowError;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedAdCallback;
import com.vungle.ads.AdCantPlayWithoutWebView;
import com.vungle.ads.AdExpiredError;
import com.vungle.ads.AdExpiredOnPlayError;
import com.vungle.ads.AssetRequestError;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.NetworkTimeoutError;
import com.vungle.ads.NetworkUnreachable;
import com.vungle.ads.SdkVersionTooLow;
import com.vungle.ads.VungleError;
import com.vungle.ads.WebViewRenderProcessUnresponsive;
import com.vungle.ads.WebViewRenderingProcessGone;

import io.bidmachine.AdProcessCallback;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The delegate's type depends on the constructor used: a hashing buffer, a tag stack,
 * a read/write lock, an {@link AdProcessCallback} or a {@link UnifiedAdCallback}.
 */
public abstract class AdCallbackAdapter implements ElementEncoder, ValueEncoder, StructureEncoder, BaseAdListener,
        AdProcessListener {
    public final Object delegate;

    /**
     * Mode 1 gives a little-endian byte buffer for putBytes, mode 2 an empty tag stack for the
     * read methods, and any other value a read/write lock.
     */
    public AdCallbackAdapter(int mode) {
        switch (mode) {
            case 1:
                delegate = ByteBuffer.allocate(23).order(ByteOrder.LITTLE_ENDIAN);
                return;
            case 2:
                delegate = new ArrayList<>();
                return;
            default:
                delegate = new ReentrantReadWriteLock();
                return;
        }
    }

    public AdCallbackAdapter(AdProcessCallback callback) {
        this.delegate = callback;
    }

    /**
     * Takes any object, but the BaseAdListener callbacks below cast it to UnifiedAdCallback.
     */
    public AdCallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    public abstract void putBoolean(Object tag, boolean value);

    public abstract void putByte(Object tag, byte value);

    public abstract void putChar(Object tag, char value);

    public abstract void putDouble(double value, Object tag);

    public abstract void putObject(Object tag, TypeDescriptor descriptor, int index);

    public abstract void putFloat(Object tag, float value);

    public abstract ValueEncoder newChild(Object tag, TypeDescriptor descriptor);

    public abstract void putInt(int value, Object tag);

    public abstract void putLong(long value, Object tag);

    public abstract void putShort(Object tag, short value);

    public abstract void putString(Object tag, String value);

    public abstract void writeEnd(TypeDescriptor descriptor);

    public abstract String readStringValue(TypeDescriptor descriptor, int index);

    @Override
    public ValueEncoder readChild(IndexedDescriptor descriptor, int index) {
        // The element's tag names the child, and the child's descriptor comes from the same index.
        return newChild(readString(descriptor, index), descriptor.getElementDescriptor(index));
    }

    @Override
    public void readTaggedArray(int index, int value, TypeDescriptor descriptor) {
        // Both ints arrive together: index picks the tag, and value is what gets stored under it.
        putInt(value, readString(descriptor, index));
    }

    @Override
    public void readBoolean(TypeDescriptor descriptor, int index, boolean value) {
        putBoolean(readString(descriptor, index), value);
    }

    @Override
    public void readByte(IndexedDescriptor descriptor, int index, byte value) {
        putByte(readString(descriptor, index), value);
    }

    @Override
    public void readChar(IndexedDescriptor descriptor, int index, char value) {
        putChar(readString(descriptor, index), value);
    }

    @Override
    public void readDouble(TypeDescriptor descriptor, int index, double value) {
        putDouble(value, readString(descriptor, index));
    }

    @Override
    public void readFloat(TypeDescriptor descriptor, int index, float value) {
        putFloat(readString(descriptor, index), value);
    }

    @Override
    public void readLong(TypeDescriptor descriptor, int index, long value) {
        putLong(value, readString(descriptor, index));
    }

    @Override
    public void readNull(TypeDescriptor descriptor, int index) {
        // Unlike the other indexed reads, this one takes its key from the top of the stack instead
        // of building it from descriptor and index.
        putObject(popTag(), descriptor, index);
    }

    @Override
    public void readNestedObject(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object obj) {
        String stringValue = readString(descriptor, index);
        ((ArrayList) this.delegate).add(stringValue);
        // A nullable type always goes to readObjectValue, even with a null value. A non-nullable
        // type with a null value goes to writeNull instead.
        if (serializer.getDescriptor().isNullable()) {
            readObjectValue(serializer, obj);
        } else if (obj != null) {
            readObjectValue(serializer, obj);
        } else {
            writeNull();
        }
    }

    @Override
    public void readNullableValue(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object obj) {
        String stringValue = readString(descriptor, index);
        ((ArrayList) this.delegate).add(stringValue);
        // Unlike readNestedObject, there is no null check here, so the serializer is always
        // called.
        readObjectValue(serializer, obj);
    }

    @Override
    public void readShort(IndexedDescriptor descriptor, int index, short value) {
        putShort(readString(descriptor, index), value);
    }

    @Override
    public void readStringField(TypeDescriptor descriptor, int index, String value) {
        putString(readString(descriptor, index), value);
    }

    @Override
    public void readEnd(TypeDescriptor descriptor) {
        // Pops the top tag only when one is present. With an empty stack nothing is popped, and
        // writeEnd still runs.
        if (!((ArrayList) this.delegate).isEmpty()) {
            popTag();
        }
        writeEnd(descriptor);
    }

    @Override
    public void readIntValue(int value) {
        // All the tag-less value reads pop their key from the stack, so a tag must have been
        // pushed before each one or popTag throws.
        putInt(value, popTag());
    }

    @Override
    public void readLongValue(long value) {
        putLong(value, popTag());
    }

    @Override
    public void readBooleanValue(boolean value) {
        putBoolean(popTag(), value);
    }

    @Override
    public void readByteValue(byte value) {
        putByte(popTag(), value);
    }

    @Override
    public void readShortValue(short value) {
        putShort(popTag(), value);
    }

    @Override
    public void readCharValue(char value) {
        putChar(popTag(), value);
    }

    @Override
    public void readFloatValue(float value) {
        putFloat(popTag(), value);
    }

    @Override
    public void readDoubleValue(double value) {
        putDouble(value, popTag());
    }

    @Override
    public void readTextValue(String value) {
        putString(popTag(), value);
    }

    @Override
    public StructureEncoder beginCollection(TypeDescriptor descriptor, int size) {
        // The size is ignored, and a collection opens like any other structure.
        return beginStructure(descriptor);
    }

    @Override
    public abstract void readObjectValue(ValueSerializer serializer, Object obj);

    // The parent tag is looked up, but the element name is returned unchanged.
    public String readString(TypeDescriptor descriptor, int index) {
        String readStringValue = readStringValue(descriptor, index);
        String parent = (String) CollectionUtils.lastOrNull((ArrayList) this.delegate);
        return readStringValue;
    }

    /**
     * Removes and returns the last pushed tag, last in first out. An empty stack throws
     * EncodingException rather than returning null.
     */
    public Object popTag() {
        ArrayList tags = (ArrayList) this.delegate;
        if (tags.isEmpty()) {
            throw new EncodingException("No tag in stack for requested element");
        }
        return tags.remove(ListUtils.lastIndex(tags));
    }

    public abstract void writeBlock(ByteBuffer byteBuffer);

    // Processes every complete 16-byte block held in the buffer and keeps the rest.
    public void drainBuffer() {
        ByteBuffer buffer = (ByteBuffer) this.delegate;
        // flip switches the buffer to reading, from index 0 up to the last byte written.
        buffer.flip();
        // Each writeBlock call must consume bytes or this loop never ends. With 20 bytes held, one
        // block runs and 4 bytes remain.
        while (buffer.remaining() >= 16) {
            writeBlock(buffer);
        }
        // compact moves the unread tail to the front and returns the buffer to write mode, so the
        // next put appends after that tail.
        buffer.compact();
    }

    public AdCallbackAdapter putBytes(byte[] bytes) {
        int length = bytes.length;
        int i = 0;
        ByteBuffer input = ByteBuffer.wrap(bytes, 0, length).order(ByteOrder.LITTLE_ENDIAN);
        int remaining = input.remaining();
        ByteBuffer buffer = (ByteBuffer) this.delegate;
        // Fast path, taken when the input fits in the free space. Example: a buffer at index 10 of
        // 23 has 13 free, so 12 input bytes fit and leave 1 free. That is below 8, so a drain runs
        // and passes the first 16 bytes to writeBlock.
        if (remaining <= buffer.remaining()) {
            buffer.put(input);
            if (buffer.remaining() < 8) {
                drainBuffer();
            }
            return this;
        }
        // Slow path: top the buffer up to 16 bytes and drain that block, then pass whole 16-byte
        // blocks from the input straight to writeBlock and keep the shorter tail. Example: index
        // 10 and 40 input bytes gives 6 to fill, 32 as two direct blocks, and 2 kept.
        int toFill = 16 - buffer.position();
        for (; i < toFill; i++) {
            buffer.put(input.get());
        }
        drainBuffer();
        while (input.remaining() >= 16) {
            writeBlock(input);
        }
        buffer.put(input);
        return this;
    }

    /**
     * Pair each call with unlockWrite. The lock is reentrant, so one thread may take it again but
     * must release it the same number of times.
     */
    public void lockWrite() {
        ((ReentrantReadWriteLock) this.delegate).writeLock().lock();
    }

    public void unlockWrite() {
        ((ReentrantReadWriteLock) this.delegate).writeLock().unlock();
    }

    /**
     * This and the following process callbacks forward unchanged to the callback given to the
     * AdProcessCallback constructor.
     */
    @Override
    public void processExpired() {
        ((AdProcessCallback) this.delegate).processExpired();
    }

    @Override
    public void processShown() {
        ((AdProcessCallback) this.delegate).processShown();
    }

    @Override
    public void processClicked(ClickInfo clickInfo) {
        ((AdProcessCallback) this.delegate).processClicked(clickInfo);
    }

    /**
     * Load and show failures go to the delegate's processLoadFail and processShowFail, which have
     * different names from these callbacks.
     */
    @Override
    public void onLoadFailed(AdError error) {
        ((AdProcessCallback) this.delegate).processLoadFail(error);
    }

    @Override
    public void onShowFailed(AdError error) {
        ((AdProcessCallback) this.delegate).processShowFail(error);
    }

    @Override
    public void onViewabilityEvent(ViewabilityInfo viewabilityInfo, AdError error) {
        ((AdProcessCallback) this.delegate).onNetworkViewabilityEvent(viewabilityInfo, error);
    }

    @Override
    public void onBrokenCreative(HashMap hashMap) {
        ((AdProcessCallback) this.delegate).onBrokenCreativeEvent(hashMap);
    }

    @Override
    public void setVisibilitySource(VisibilitySource visibilitySource) {
        ((AdProcessCallback) this.delegate).setVisibilitySource(visibilitySource);
    }

    @Override
    public void onAdClicked(BaseAd ad) {
        ((UnifiedAdCallback) this.delegate).onAdClicked();
    }

    /**
     * Every failure is logged first. Expiry errors report expiry. Web-view errors (no web view,
     * render process gone or unresponsive) report a show failure with the message and code, and
     * all other errors report a load failure.
     */
    @Override
    public void onAdFailedToLoad(BaseAd ad, VungleError e) {
        UnifiedAdCallback callback = (UnifiedAdCallback) this.delegate;
        callback.printError(e.getErrorMessage(), e.getCode());
        if (!(e instanceof AdExpiredError) && !(e instanceof AdExpiredOnPlayError)) {
            if (!(e instanceof AdCantPlayWithoutWebView) && !(e instanceof WebViewRenderingProcessGone)
                    && !(e instanceof WebViewRenderProcessUnresponsive)) {
                // Unreachable network becomes ConnectionError, timeout becomes TimeoutError, an
                // asset request error becomes InvalidAssets, and a version that is too low becomes
                // SdkVersionNotSupported. Anything else becomes NoFill.
                callback.onAdLoadFailed(e instanceof NetworkUnreachable ? LoadingError.ConnectionError
                        : e instanceof NetworkTimeoutError ? LoadingError.TimeoutError
                        : e instanceof AssetRequestError ? LoadingError.InvalidAssets
                        : e instanceof SdkVersionTooLow ? LoadingError.SdkVersionNotSupported : LoadingError.NoFill);
                return;
            }
            callback.onAdShowFailed(new ShowError.NetworkShowError.ErrorOnCallback(e.getErrorMessage(),
                    Integer.valueOf(e.getCode())));
            return;
        }
        callback.onAdExpired();
    }

    @Override
    public void onAdFailedToPlay(BaseAd ad, VungleError e) {
        UnifiedAdCallback callback = (UnifiedAdCallback) this.delegate;
        callback.printError(e.getErrorMessage(), e.getCode());
        // During play, only expiry is told apart. Every other error becomes the shared
        // ErrorDuringShow failure, without the error code.
        if (!(e instanceof AdExpiredError) && !(e instanceof AdExpiredOnPlayError)) {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow.INSTANCE);
            return;
        }
        callback.onAdExpired();
    }

    /**
     * Leaving the app and the start of the ad are not passed on to the callback.
     */
    @Override
    public void onAdLeftApplication(BaseAd ad) {
    }

    @Override
    public void onAdStart(BaseAd ad) {
    }
}
