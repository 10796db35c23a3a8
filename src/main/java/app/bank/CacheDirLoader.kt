/*
 * Hands the app's cache directory to CardViewModel.loadCache whenever it is invoked as a function.
 */
package app.bank

import android.content.Context

class CacheDirLoader(private val viewModel: CardViewModel, private val context: Context, val kind: Int) : () -> Unit {
    override fun invoke() {
        val cacheDir = context.cacheDir
        viewModel.loadCache(cacheDir)
    }
}
