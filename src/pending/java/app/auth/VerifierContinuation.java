package app.auth;

public final class VerifierContinuation extends B6.c_2 {
   public long elapsedMillis;
   public long startTimeMillis;
   public CodeVerifier target;
   public int attempt;
   public I6.c_2 onSuccess;
   public I6.c_2 onFailure;
   public I6.e action;
   public final CodeVerifier owner;
   public Object result;
   public int label;

   public VerifierContinuation(CodeVerifier owner, B6.c_2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label marks this call as a resume. pollLoop gets null arguments and takes
      // its state from this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.pollLoop(null, null, null, this);
   }
}
