{
  "league": {
    "information": "A monthly drawing league: post one drawing a week.",
    "rewards": "The top three get a sketchbook.",
    "rules": "One drawing per week, drawn by yourself.",
    "player_month": "Mika, with 12 drawings.",
    "league": [
      {"player": "Mika", "details": "12 drawings, 340 points"},
      {"player": "Jon", "details": "9 drawings, 280 points"},
      {"player": "Ada", "details": "7 drawings, 210 points"}
    ]
  }
}
