{
  "showImages": true,
  "images": [
    {"title": "Sketch Club", "image_url": "file:///android_asset/instructionimages/naruto-2.png", "description": "Share your drawings with other learners every week.", "action_link": "https://example.com/club", "button_name": "Join"},
    {"title": "Colour Pencils", "image_url": "file:///android_asset/instructionimages/naruto-9.png", "description": "A set of 24 pencils for the lessons.", "action_link": "https://example.com/pencils", "button_name": "Shop"},
    {"title": "Sketch Club", "image_url": "file:///android_asset/instructionimages/naruto-5.png", "description": "The club meets on Fridays.", "action_link": "https://example.com/club/friday", "button_name": "Join"}
  ],
  "htdnaruto": {
    "has_dialog": true,
    "title": "New lessons",
    "image_url": "file:///android_asset/instructionimages/naruto-0.png",
    "action_url": "https://example.com/new",
    "message": "Three new characters to draw this month.",
    "postive": "Show me",
    "negative": "Later"
  }
}
