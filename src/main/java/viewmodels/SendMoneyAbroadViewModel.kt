package viewmodels

/** The send-money-abroad view-model under the name the address and confirmation screens use. */
typealias SendMoneyAbroadViewModel = viewmodel.SendMoneyAbroadViewModel
