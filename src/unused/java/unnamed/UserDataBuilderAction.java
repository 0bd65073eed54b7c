/*
 * Copies targeting data into an adcom User builder. The user id is set when present, and external
 * user ids become segments of one Data entry with id "external_user_ids". Returns Unit.
 */
package unnamed;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.ExternalUserId;
import io.bidmachine.TargetingParams;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserDataBuilderAction extends ArityFunction implements Function0 {
    public final TargetingParams.Data data;
    public final Context.User.Builder userBuilder;

    public UserDataBuilderAction(TargetingParams.Data data2, Context.User.Builder builder) {
        super(0);
        this.data = data2;
        this.userBuilder = builder;
    }

    @Override
    public final Object invoke() {
        Object sourceId;
        Object value;
        TargetingParams.Data data2 = this.data;
        String userId = data2.getUserId();
        Context.User.Builder builder = this.userBuilder;
        if (userId != null) {
            builder.setId(userId);
        }
        List<ExternalUserId> externalUserIdList = data2.getExternalUserIdList();
        Context.Data.Builder dataBuilder = null;
        // A null or empty list adds no Data entry; a non-empty list always adds one, even if every
        // id is skipped and the entry ends up with no segments.
        if (externalUserIdList != null && !externalUserIdList.isEmpty()) {
            dataBuilder = Context.Data.newBuilder().setId("external_user_ids");
            for (ExternalUserId next : externalUserIdList) {
                try {
                    sourceId = next.getSourceId();
                } catch (Throwable th) {
                    // A throwing getter is turned into a Failure and then into null, so one bad id
                    // is skipped instead of aborting the loop.
                    sourceId = new Outcome.Failure(th);
                }
                if (sourceId instanceof Outcome.Failure) {
                    sourceId = null;
                }
                String segmentId = (String) sourceId;
                try {
                    value = next.getValue();
                } catch (Throwable th2) {
                    value = new Outcome.Failure(th2);
                }
                if (value instanceof Outcome.Failure) {
                    value = null;
                }
                String segmentValue = (String) value;
                // Only pairs with a non-empty source id and a non-empty value become segments; for
                // example, ("src", "") is skipped.
                if (!(segmentId == null || segmentId.length() == 0 || segmentValue == null || segmentValue.length() == 0)) {
                    dataBuilder.addSegment(Context.Data.Segment.newBuilder().setId(segmentId).setValue(segmentValue));
                }
            }
        }
        if (dataBuilder != null) {
            builder.addData(dataBuilder.build());
        }
        return Unit.INSTANCE;
    }
}
