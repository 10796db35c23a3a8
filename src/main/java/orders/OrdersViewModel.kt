package orders

import androidx.lifecycle.ViewModel

/** The orders screen's view model; its screen is not in this build, so it holds nothing (only its lifecycle observer names it). */
class OrdersViewModel : ViewModel()
