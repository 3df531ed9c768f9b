/*
 * Groups the streams, providers and services that a login workflow needs into one value object.
 * Several providers are stored as plain Kotlin function types (Function0 or Function1), so callers
 * invoke them without knowing the provider classes. equals, hashCode and toString each cover all
 * ten fields, which gives the object data-class style value semantics. The result persistor is the
 * one field fixed by the constructor rather than passed in.
 */
package app.content;

import app.activity.ActivityResult;
import app.dependencies.BiometricKeyGenerator;
import app.dependencies.CurrentHelloProvider;
import app.dependencies.DeviceInformationProvider;
import app.dependencies.KgoUrlFactory;
import app.dependencies.LoginTokenHandler;
import app.login.DefaultLoginResultDataPersistor;
import app.login.LoginReferrerRepository;
import app.login.LoginRequestState;
import app.login.LoginResultDataPersistor;
import app.platform.DeviceInformation;
import app.platform.Logger;
import app.sitecontent.LoginApiResponse;
import app.sitecontent.SiteHello;
import app.kgourl.KgoUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class LoginWorkflowDependencies {
    /**
     * The constructor accepts a StateFlow, but this field exposes it only as a plain Flow.
     */
    public final Flow<LoginRequestState> loginRequestState;
    public final Flow<ActivityResult> activityResults;
    public final Function0<SiteHello> currentHello;
    public final LoginReferrerRepository loginReferrerRepository;
    /**
     * Not a constructor argument: it always holds DefaultLoginResultDataPersistor.INSTANCE.
     */
    public final LoginResultDataPersistor loginResultDataPersistor;
    public final Function0<Unit> generateNewBiometricKey;
    public final Function1<LoginApiResponse, Unit> loginTokenHandler;
    public final DeviceInformationProvider deviceInformation;
    public final Logger logger;
    public final Function1<String, KgoUrl> createKgoUrl;

    public LoginWorkflowDependencies(StateFlow loginRequestState, Flow activityResultSource, CurrentHelloProvider currentHelloProvider, LoginReferrerRepository loginReferrerRepository, BiometricKeyGenerator biometricKeyGenerator, LoginTokenHandler loginTokenHandler, DeviceInformationProvider deviceInformationProvider, Logger logger, KgoUrlFactory kgoUrlFactory) {
        // Because the persistor is fixed here, every instance shares the same singleton. Two
        // instances can differ only in their injected arguments.
        DefaultLoginResultDataPersistor defaultLoginResultDataPersistor = DefaultLoginResultDataPersistor.INSTANCE;
        // Only loginRequestState, loginReferrerRepository and logger are null-checked. hashCode
        // calls hashCode on every field, so it requires all ten fields to be non-null.
        Intrinsics.checkNotNullParameter(loginRequestState, "loginRequestState");
        Intrinsics.checkNotNullParameter(loginReferrerRepository, "loginReferrerRepository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.loginRequestState = loginRequestState;
        // Unchecked cast: the element type of activityResultSource is not verified here. A wrong
        // element type shows up only when a collector reads a value.
        this.activityResults = (Flow<ActivityResult>) (Flow) activityResultSource;
        this.currentHello = currentHelloProvider;
        this.loginReferrerRepository = loginReferrerRepository;
        this.loginResultDataPersistor = defaultLoginResultDataPersistor;
        this.generateNewBiometricKey = biometricKeyGenerator;
        this.loginTokenHandler = loginTokenHandler;
        this.deviceInformation = deviceInformationProvider;
        this.logger = logger;
        this.createKgoUrl = kgoUrlFactory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginWorkflowDependencies)) {
            return false;
        }
        LoginWorkflowDependencies loginWorkflowDependencies = (LoginWorkflowDependencies) obj;
        // Intrinsics.areEqual is null-safe and defers to each field's equals. The first five
        // fields are checked here and the other five below, and the comparison stops at the first
        // mismatch.
        if (!Intrinsics.areEqual(this.loginRequestState, loginWorkflowDependencies.loginRequestState) || !Intrinsics.areEqual(this.activityResults, loginWorkflowDependencies.activityResults) || !Intrinsics.areEqual(this.currentHello, loginWorkflowDependencies.currentHello) || !Intrinsics.areEqual(this.loginReferrerRepository, loginWorkflowDependencies.loginReferrerRepository) || !Intrinsics.areEqual(this.loginResultDataPersistor, loginWorkflowDependencies.loginResultDataPersistor)) {
            return false;
        }
        return Intrinsics.areEqual(this.generateNewBiometricKey, loginWorkflowDependencies.generateNewBiometricKey) && Intrinsics.areEqual(this.loginTokenHandler, loginWorkflowDependencies.loginTokenHandler) && Intrinsics.areEqual(this.deviceInformation, loginWorkflowDependencies.deviceInformation) && Intrinsics.areEqual(this.logger, loginWorkflowDependencies.logger) && Intrinsics.areEqual(this.createKgoUrl, loginWorkflowDependencies.createKgoUrl);
    }

    @Override
    public final int hashCode() {
        // Folds the hashes in field order, starting from loginRequestState, as h = h*31 + next.
        // Example: if the first two hashes are 1 and 2, the value is 1*31 + 2 = 33. Each further
        // field multiplies the running value by 31 and adds its own hash, and int overflow simply
        // wraps.
        int hashCode = this.loginReferrerRepository.hashCode() + ((this.currentHello.hashCode() + ((this.activityResults.hashCode() + (this.loginRequestState.hashCode() * 31)) * 31)) * 31);
        int hashCode2 = this.generateNewBiometricKey.hashCode() + ((this.loginResultDataPersistor.hashCode() + (hashCode * 31)) * 31);
        int hashCode3 = this.deviceInformation.hashCode() + ((this.loginTokenHandler.hashCode() + (hashCode2 * 31)) * 31);
        return this.createKgoUrl.hashCode() + ((this.logger.hashCode() + (hashCode3 * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order, using each field's own toString.
        return "LoginWorkflowDependencies(loginRequestState=" + this.loginRequestState + ", activityResults=" + this.activityResults + ", currentHello=" + this.currentHello + ", loginReferrerRepository=" + this.loginReferrerRepository + ", loginResultDataPersistor=" + this.loginResultDataPersistor + ", generateNewBiometricKey=" + this.generateNewBiometricKey + ", loginTokenHandler=" + this.loginTokenHandler + ", deviceInformation=" + this.deviceInformation + ", logger=" + this.logger + ", createKgoUrl=" + this.createKgoUrl + ")";
    }
}
