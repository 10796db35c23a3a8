package provider

/** The suspend block whose frame is coroutine.state.BlockContinuation; its body stands in no file and hands back the tag. */
class BlockFunction {
    suspend fun invoke(tag: String?): String? = tag
}
