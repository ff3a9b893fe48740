/*
 * Defines autofill hint names by passing each string to nu1.f once during class initialization,
 * keeping only three results as public constants, while the other return values are dropped.
 * Static members initialize in textual order, so instance exists before the static block runs, but
 * password, emailAddress and phoneNumber stay null until the block reaches their lines.
 */
package unnamed;

public final class AutofillHints {
    public static final fa password;
    public static final fa emailAddress;
    public static final AutofillHints instance = new AutofillHints();
    public static final fa phoneNumber;

    static {
        nu1.f("username");
        password = nu1.f("password");
        emailAddress = nu1.f("emailAddress");
        nu1.f("newUsername");
        nu1.f("newPassword");
        nu1.f("postalAddress");
        nu1.f("postalCode");
        nu1.f("creditCardNumber");
        nu1.f("creditCardSecurityCode");
        nu1.f("creditCardExpirationDate");
        nu1.f("creditCardExpirationMonth");
        nu1.f("creditCardExpirationYear");
        nu1.f("creditCardExpirationDay");
        nu1.f("addressCountry");
        nu1.f("addressRegion");
        nu1.f("addressLocality");
        nu1.f("streetAddress");
        nu1.f("extendedAddress");
        nu1.f("extendedPostalCode");
        nu1.f("personName");
        nu1.f("personGivenName");
        nu1.f("personFamilyName");
        nu1.f("personMiddleName");
        nu1.f("personMiddleInitial");
        nu1.f("personNamePrefix");
        nu1.f("personNameSuffix");
        // phoneNumber is assigned near the end of the block, so it is the last of the three
        // constants to become non-null.
        phoneNumber = nu1.f("phoneNumber");
        nu1.f("phoneNumberDevice");
        nu1.f("phoneCountryCode");
        nu1.f("phoneNational");
        nu1.f("gender");
        nu1.f("birthDateFull");
        nu1.f("birthDateDay");
        nu1.f("birthDateMonth");
        nu1.f("birthDateYear");
        nu1.f("smsOTPCode");
    }
}
