{
  "tournaments": [
    {"title": "Winter Cup", "length": "7 days", "players": "50", "status": "open", "golds": "1000", "cards": "20", "password": "", "description": "Draw one character a day."}
  ]
}
