/*
 * Retrofit callback for the visit request of a SetupVisitJob. On success it stores the visit hash
 * as the interceptor's static visit token and in shared preferences, and resets the visit refresh
 * timer. It then stores the visitor hash and country id when they are present. On failure it only
 * logs.
 */
package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitCallback implements Callback<Visit> {
    private final SetupVisitJob job;

    public VisitCallback(SetupVisitJob job) {
        this.job = job;
    }

    @Override
    public void success(Visit visit, Response response) {
        this.handleVisit(visit, response);
    }

    /**
     * A null visit or a blank hash stores nothing at all, even if the visitor or country data is
     * present.
     */
    public void handleVisit(Visit visit, Response response) {
        //Save the visit tokens only if the visit has a hash
        if (visit != null && StringUtils.isNotBlank(visit.getHash())) {

            // The interceptor field is set first and then read back for the preference, so the
            // static value and the stored value match.
            UdemyAPIRequestInterceptor.visitToken = visit.getHash();
            this.job.application.addToSharedPref(Constants.VISIT_TOKEN_KEY,
                    UdemyAPIRequestInterceptor.visitToken);
            // The refresh timer is updated only after a valid visit hash has been saved.
            SetupVisitJob.updateVisitRefreshTimer(this.job.application);

            //visitor
            if (visit.getVisitor() != null &&
                StringUtils.isNotBlank(visit.getVisitor().getHash())) {
                // A missing or blank visitor hash leaves any earlier visitor token unchanged.
                UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor().getHash();
                this.job.application.addToSharedPref(Constants.VISITOR_TOKEN_KEY,
                        UdemyAPIRequestInterceptor.visitorToken);
            }

            //country
            if (visit.getCountry() != null &&
                StringUtils.isNotBlank(visit.getCountry().getId())) {
                this.job.application.addToSharedPref(
                        Constants.USER_COUNTRY_KEY, visit.getCountry().getId());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // No retry happens and nothing is cleared, so previously stored tokens remain in use.
        L.e(retrofitError);
    }
}
