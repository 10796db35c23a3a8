package app.shift

/** A line of the orders table of the "online" card ([OnlineCardModel.orders]). */
class OrderRow

/** The data of the "online" card's fill bar ([OnlineCardModel.bar]). */
class BarModel
