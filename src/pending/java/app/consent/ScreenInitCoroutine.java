/*
 * Calls resetState on the stored ParkingViewModel each time invokeSuspend runs, after passing the
 * incoming result to v6.a_2.f. invoke makes a fresh instance through create with the same view
 * model and the given completion, runs it at once with v6.z_2.a and returns that value.
 */
package app.consent;

public final class ScreenInitCoroutine extends B6.j implements I6.e {
    public final ParkingViewModel viewModel;

    public ScreenInitCoroutine(ParkingViewModel viewModel, z6.c_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public z6.c_2 create(Object object, z6.c_2 completion) {
        return new ScreenInitCoroutine(this.viewModel, completion);
    }

    @Override
    public Object invoke(Object s1, Object s2) {
        ScreenInitCoroutine coroutine = (ScreenInitCoroutine) create((U6.B_2) s1, (z6.c_2) s2);
        v6.z_2 unit = v6.z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        v6.a_2.f(result);
        this.viewModel.resetState();
        return v6.z_2.a;
    }
}
