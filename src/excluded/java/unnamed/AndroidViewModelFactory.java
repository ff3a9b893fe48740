/*
 * Creates ViewModel instances. Constructors of ApplicationViewModel subclasses receive an
 * Application; every other class goes through ViewModelInstances.newInstance. The Application
 * comes from the constructor or, when that is null, from the extras under APPLICATION_KEY.
 * createWithApplication does the reflective construction for both paths.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ViewModelFactory {
    public static AndroidViewModelFactory sInstance;

    public AndroidViewModelFactory(Application application) {
        this.application = application;
    }

    /**
     * Key that create(Class, ExtrasBundle) uses to look up the Application in extras.values.
     */
    public static final SharedStub APPLICATION_KEY = new SharedStub((byte)25);

    public final Application application;

    /**
     * The order matters. A constructor-supplied application wins and the extras are ignored;
     * otherwise an application found in the extras is used. With neither, ApplicationViewModel
     * subclasses are reported as an argument failure, while other classes are built without an
     * application.
     */
    @Override
    public final ViewModel create(Class cls, ExtrasBundle extras) {
        if (this.application != null) {
            return this.create(cls);
        }

        Application application2 = (Application) extras.values.get(APPLICATION_KEY);
        if (application2 != null) {
            return this.createWithApplication(cls, application2);
        }

        if (ApplicationViewModel.class.isAssignableFrom(cls)) {
            Checks.failArgument("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }

        return ViewModelInstances.newInstance(cls);
    }

    /**
     * Works only when the factory was built with a non-null application; otherwise it reports an
     * illegal state.
     */
    @Override
    public final ViewModel create(Class cls) {
        Application application = this.application;

        if (application != null) {
            return this.createWithApplication(cls, application);
        }

        ErrorUtils.failState("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    /**
     * Looks up a public constructor taking exactly one Application and invokes it. Each of the
     * four reflection failures is reported through ErrorUtils.failCreation with the class and the
     * cause.
     */
    public final ViewModel createWithApplication(Class cls, Application application) {
        if (ApplicationViewModel.class.isAssignableFrom(cls)) {
            try {
                ViewModel newInstance = (ViewModel)cls.getConstructor(Application.class).newInstance(application);
                newInstance.getClass();
                return newInstance;
            }
            catch (NoSuchMethodException noSuchMethodException) {
                ErrorUtils.failCreation("Cannot create an instance of ", cls, noSuchMethodException);
                return null;
            }
            catch (IllegalAccessException illegalAccessException) {
                ErrorUtils.failCreation("Cannot create an instance of ", cls, illegalAccessException);
                return null;
            }
            catch (InstantiationException instantiationException) {
                ErrorUtils.failCreation("Cannot create an instance of ", cls, instantiationException);
                return null;
            }
            catch (InvocationTargetException invocationTargetException) {
                ErrorUtils.failCreation("Cannot create an instance of ", cls, invocationTargetException);
                return null;
            }
        }

        return ViewModelInstances.newInstance(cls);
    }
}
