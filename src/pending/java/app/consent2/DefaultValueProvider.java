/*
 * Supplies a value chosen by kind each time it is invoked with no arguments. Cases 0 through 26
 * are listed, and any other kind, negative or above 26, takes the default branch. Cases 10 to 14
 * return existing static fields, case 15 returns null and case 19 returns a new random UUID
 * string. The remaining cases call a factory or constructor with fixed arguments.
 */
package app.consent2;

import bank.BankFilter;
import java.lang.annotation.Annotation;
import java.util.UUID;
import app.driver.model.DocumentType;
import app.driver.model.ErrorReason;
import model.PaymentMethod;
import app.driver.model.Period;
import app.driver.model.TransactionItemType;
import model.VerificationState;

public final class DefaultValueProvider
implements I6.a_2 {
    public final int kind;

    public DefaultValueProvider(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // The default and cases 23 to 26 pass a serial name, an enum's values(), a list of
                // wire names and an array of null annotation entries to app.model.O_2.d. In each
                // such case the name and annotation arrays have the same length: five, two or
                // three.
                return app.model.O_2.d("ru.dalbetix.driver.model.VerificationStep", DocumentType.values(), new String[]{"license_front", "license_back", "passport", "registration", "selfie"}, new Annotation[][]{null, null, null, null, null});
            }
            case 26: {
                return app.model.O_2.d("ru.dalbetix.driver.model.VerificationState", VerificationState.values(), new String[]{"not_started", "in_progress", "moderation", "approved", "rejected"}, new Annotation[][]{null, null, null, null, null});
            }
            case 25: {
                return app.model.O_2.d("ru.dalbetix.driver.model.TransactionKind", TransactionItemType.values(), new String[]{"payment", "rent_charge"}, new Annotation[][]{null, null});
            }
            case 24: {
                return app.model.O_2.d("ru.dalbetix.driver.model.PaymentMethod", PaymentMethod.values(), new String[]{"sbp", "card"}, new Annotation[][]{null, null});
            }
            case 23: {
                return app.model.O_2.d("ru.dalbetix.driver.model.AnalyticsPeriod", Period.values(), new String[]{"shift", "week", "month"}, new Annotation[][]{null, null, null});
            }
            case 22: {
                // Cases 3, 5, 7, 18, 21 and 22 all pass Boolean.FALSE with z0.O_2.f; cases 0, 1,
                // 6, 16 and 17 pass an empty string; cases 8 and 20 pass BankFilter.ALL and
                // ErrorReason.SIM_LOST.
                return z0.d_2.N(Boolean.FALSE, z0.O_2.f);
            }
            case 21: {
                return z0.d_2.N(Boolean.FALSE, z0.O_2.f);
            }
            case 20: {
                return z0.d_2.N(ErrorReason.SIM_LOST, z0.O_2.f);
            }
            case 19: {
                // Generates a new random UUID string on every invoke rather than reusing one.
                return UUID.randomUUID().toString();
            }
            case 18: {
                return z0.d_2.N(Boolean.FALSE, z0.O_2.f);
            }
            case 17: {
                return z0.d_2.N("", z0.O_2.f);
            }
            case 16: {
                return z0.d_2.N("", z0.O_2.f);
            }
            case 15: {
                return null;
            }
            case 14: {
                return i7.g_2.b;
            }
            case 13: {
                return i7.y.b;
            }
            case 12: {
                return i7.r_2.b;
            }
            case 11: {
                return i7.u_2.b;
            }
            case 10: {
                return i7.B_2.b;
            }
            case 9: {
                // Builds a new l7.t_2 around a new l7.s_2 on each call.
                return new l7.t_2(new l7.s_2());
            }
            case 8: {
                return z0.d_2.N(BankFilter.ALL, z0.O_2.f);
            }
            case 7: {
                return z0.d_2.N(Boolean.FALSE, z0.O_2.f);
            }
            case 6: {
                return z0.d_2.N("", z0.O_2.f);
            }
            case 5: {
                return z0.d_2.N(Boolean.FALSE, z0.O_2.f);
            }
            case 4: {
                // Cases 2 and 4 both construct Y.E0_2 with 0.
                return new Y.E0_2(0);
            }
            case 3: {
                return z0.d_2.N(Boolean.FALSE, z0.O_2.f);
            }
            case 2: {
                return new Y.E0_2(0);
            }
            case 1: {
                return z0.d_2.N("", z0.O_2.f);
            }
            case 0: {
                return z0.d_2.N("", z0.O_2.f);
            }
        }
    }
}
