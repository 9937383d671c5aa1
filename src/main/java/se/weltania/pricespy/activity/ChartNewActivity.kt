package se.weltania.pricespy.activity
