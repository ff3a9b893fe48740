/*
 * Holds captured arguments for two composable bodies and calls one on invoke: kind 0 calls the
 * history screen section and kind 1 the survey route body. Fields are shared between kinds, so
 * survey, repository and keyword are typed Object and hold callbacks for kind 0 but a Survey, a
 * SurveyRepository and a String for kind 1.
 */
package unnamed;

import android.content.Context;

import com.dalberen.course.survey.Survey;
import com.dalberen.course.survey.SurveyRepository;
import com.dalberen.course.ui.route.SurveyRouteKt;
import com.dalberen.course.ui.screen.SchoolAdaptationHistoryScreenKt;

public final class SurveyRouteLambda implements ya1 {
    public final byte kind;
    public final Object survey;
    public final xg0 navigator;
    public final Object repository;
    public final Object keyword;
    public final Context context;
    public final wr3 stateD;
    public final zj2 stateB;
    public final zj2 stateC;

    /**
     * invoke moves context to second place, after the scope and ahead of the five callbacks, and
     * reads stateD back as a zj2.
     */
    public SurveyRouteLambda(xg0 coroutineScope, zj2 callback, zj2 callback2, zj2 callback3, Context context, zj2 callback4, zj2 callback5, zj2 state) {
        this.kind = (byte) 0;
        this.navigator = coroutineScope;
        this.context = context;
        this.stateB = callback;
        this.stateC = callback2;
        this.survey = callback3;
        this.repository = callback4;
        this.keyword = callback5;
        this.stateD = state;
    }

    public SurveyRouteLambda(Survey survey, xg0 coroutineScope, SurveyRepository surveyRepository, String str, Context context, zj2 state, zj2 callback, zj2 callback2) {
        this.kind = (byte) 1;
        this.survey = survey;
        this.navigator = coroutineScope;
        this.repository = surveyRepository;
        this.keyword = str;
        this.context = context;
        this.stateD = state;
        this.stateB = callback;
        this.stateC = callback2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        zj2 callback3;
        zj2 callback4;
        ma0 composer = (ma0) obj2;
        // obj3 must be a non-null Integer; obj is cast to ra3 for kind 0 and to ha1 for kind 1.
        int intValue = ((Integer) obj3).intValue();
        switch (this.kind) {
            case 0:
                callback3 = (zj2) this.survey;
                callback4 = (zj2) this.repository;
                return SchoolAdaptationHistoryScreenKt.historyScreenSection(this.navigator, this.context, this.stateB, this.stateC, callback3, callback4, (zj2) this.keyword, (zj2) this.stateD, (ra3) obj, composer, intValue);
            default:
                // Kind 1 passes every captured value back in constructor order.
                return SurveyRouteKt.surveyRouteBody((Survey) this.survey, this.navigator, (SurveyRepository) this.repository, (String) this.keyword, this.context, this.stateD, this.stateB, this.stateC, (ha1) obj, composer, intValue);
        }
    }
}
