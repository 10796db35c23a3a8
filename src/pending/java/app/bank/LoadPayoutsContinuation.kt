package app.bank

import app.driver.model.PayoutAvailability

internal suspend fun CardViewModel.loadPayouts(): Result<PayoutAvailability?> = apiService.getOperations()
