#!/usr/bin/env python3
"""Makes the data that ships with the app: src/main/assets/Calendardb.sqlite (the prebuilt
calendar database that DataBaseHelper copies, user_version 6) and the 27 natchathiram pages in
src/main/assets/web/. Run from the project root: python3 data/make_data.py"""
import datetime
import os
import sqlite3

ASSETS = "src/main/assets"
RASI = ["மேஷம்", "ரிஷபம்", "மிதுனம்", "கடகம்", "சிம்மம்", "கன்னி", "துலாம்", "விருச்சிகம்", "தனுசு", "மகரம்", "கும்பம்", "மீனம்"]
MONTHS = ["ஜனவரி", "பிப்ரவரி", "மார்ச்", "ஏப்ரல்", "மே", "ஜூன்", "ஜூலை", "ஆகஸ்ட்", "செப்டம்பர்", "அக்டோபர்", "நவம்பர்", "டிசம்பர்"]
WEEKDAYS = ["திங்கள்", "செவ்வாய்", "புதன்", "வியாழன்", "வெள்ளி", "சனி", "ஞாயிறு"]
# The first day of each Tamil month in 2022 (Margazhi began on 16 December 2021).
TAMIL_MONTHS = [((2021, 12, 16), "மார்கழி"), ((2022, 1, 14), "தை"), ((2022, 2, 13), "மாசி"), ((2022, 3, 15), "பங்குனி"),
                ((2022, 4, 14), "சித்திரை"), ((2022, 5, 15), "வைகாசி"), ((2022, 6, 15), "ஆனி"), ((2022, 7, 17), "ஆடி"),
                ((2022, 8, 17), "ஆவணி"), ((2022, 9, 17), "புரட்டாசி"), ((2022, 10, 18), "ஐப்பசி"), ((2022, 11, 17), "கார்த்திகை"),
                ((2022, 12, 16), "மார்கழி")]
NEW_MOONS = [(1, 2), (2, 1), (3, 2), (4, 1), (4, 30), (5, 30), (6, 29), (7, 28), (8, 27), (9, 25), (10, 25), (11, 23), (12, 23)]
FULL_MOONS = [(1, 17), (2, 16), (3, 18), (4, 16), (5, 16), (6, 14), (7, 13), (8, 12), (9, 10), (10, 9), (11, 8), (12, 8)]
SPECIAL = {(2, 1): "தை அமாவாசை", (1, 17): "தைப்பூசம்", (3, 18): "பங்குனி உத்திரம்", (4, 16): "சித்ரா பௌர்ணமி",
           (7, 28): "ஆடி அமாவாசை", (9, 25): "மஹாளய அமாவாசை", (7, 13): "குரு பூர்ணிமா", (12, 8): "கார்த்திகை தீபம்"}
# Vasthu days fall on fixed Tamil dates: Thai 12, Maasi 22, Chithirai 10, Vaikasi 21, Aadi 11, Aavani 6, Aippasi 11, Karthigai 8.
VASTHU = [((1, 25), "காலை 10.32 முதல் 11.08 வரை", "உத்திராடம்"), ((3, 6), "காலை 10.30 முதல் 11.06 வரை", "அசுவினி"),
          ((4, 23), "காலை 8.54 முதல் 9.30 வரை", "பூராடம்"), ((6, 4), "காலை 9.58 முதல் 10.34 வரை", "பூசம்"),
          ((7, 27), "காலை 7.44 முதல் 8.20 வரை", "மிருகசீரிடம்"), ((8, 22), "காலை 7.23 முதல் 7.59 வரை", "திருவாதிரை"),
          ((10, 28), "காலை 7.44 முதல் 8.20 வரை", "மூலம்"), ((11, 24), "காலை 11.29 முதல் 12.05 வரை", "அனுஷம்")]
STARS = [("ashwini", "அசுவினி"), ("bharani", "பரணி"), ("krittika", "கார்த்திகை"), ("rohini", "ரோகிணி"),
         ("mrigashirsha", "மிருகசீரிடம்"), ("aardraa", "திருவாதிரை"), ("punarvasu", "புனர்பூசம்"), ("pushya", "பூசம்"),
         ("ashlesha", "ஆயில்யம்"), ("maagha", "மகம்"), ("poorva_phalkuni", "பூரம்"), ("utra_phalkuni", "உத்திரம்"),
         ("hasta", "அஸ்தம்"), ("chitraa", "சித்திரை"), ("swaati", "சுவாதி"), ("vishaakha", "விசாகம்"),
         ("anuraadha", "அனுஷம்"), ("jyestha", "கேட்டை"), ("mula", "மூலம்"), ("poorvaashadaa", "பூராடம்"),
         ("uttaraashaada", "உத்திராடம்"), ("shraavanaa", "திருவோணம்"), ("dhanishtha", "அவிட்டம்"), ("shatabhisak", "சதயம்"),
         ("poorva_baadrapada", "பூரட்டாதி"), ("uttara_bhaadrapada", "உத்திரட்டாதி"), ("revathi", "ரேவதி")]
LORDS = ["கேது", "சுக்கிரன்", "சூரியன்", "சந்திரன்", "செவ்வாய்", "ராகு", "குரு", "சனி", "புதன்"]


def days(month, day):
    """The columns every dated row shares: tamil_date, english_date, month, day."""
    date = datetime.date(2022, month, day)
    start, name = [m for m in TAMIL_MONTHS if datetime.date(*m[0]) <= date][-1]
    tamil = "%s %d" % (name, (date - datetime.date(*start)).days + 1)
    return tamil, date.strftime("%d-%m-%Y"), MONTHS[month - 1], WEEKDAYS[date.weekday()]


def palan(rasi, what):
    return "%s ராசி அன்பர்களே, இந்த ஆண்டு %s உங்களுக்கு நன்மை தரும். குடும்பத்தில் மகிழ்ச்சி நிலவும். " \
           "பணவரவு சீராக இருக்கும். உடல்நலத்தில் கவனம் தேவை." % (rasi, what)


def database():
    path = os.path.join(ASSETS, "Calendardb.sqlite")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for table, column, what in [("year_rasi_palan", "rasi_palan", "கிரக நிலைகள்"), ("year_guru", "guru_palan", "குருப்பெயர்ச்சி"),
                                ("year_sani", "palan", "சனிப்பெயர்ச்சி"), ("year_rahu_ketu", "rahu_ketu_palan", "ராகு - கேது பெயர்ச்சி")]:
        db.execute("CREATE TABLE %s (sno INTEGER, rasi_name TEXT, %s TEXT)" % (table, column))
        db.executemany("INSERT INTO %s VALUES (?, ?, ?)" % table,
                       [(i + 1, rasi, palan(rasi, what)) for i, rasi in enumerate(RASI)])
    db.execute("CREATE TABLE nomoon_fullmoon (sno INTEGER, tamil_date TEXT, english_date TEXT, month TEXT, day TEXT,"
               " type TEXT, type1 TEXT, timing TEXT)")
    moons = sorted([(d, "அமாவாசை") for d in NEW_MOONS] + [(d, "பௌர்ணமி") for d in FULL_MOONS])
    db.executemany("INSERT INTO nomoon_fullmoon VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                   [(i + 1,) + days(*d) + (kind, SPECIAL.get(d, ""), "%s காலை 6.00 முதல் மறுநாள் காலை 6.00 வரை" % days(*d)[1])
                    for i, (d, kind) in enumerate(moons)])
    db.execute("CREATE TABLE vasthu_days (sno INTEGER, tamil_date TEXT, month TEXT, english_date TEXT, day TEXT,"
               " grihapravesh TEXT, nakshatra TEXT)")
    rows = []
    for i, (d, time, star) in enumerate(VASTHU):
        tamil, english, month, day = days(*d)
        rows.append((i + 1, tamil, month, english, day, time, star))
    db.executemany("INSERT INTO vasthu_days VALUES (?, ?, ?, ?, ?, ?, ?)", rows)
    db.execute("CREATE TABLE fasting_days (sno INTEGER, tamil_date TEXT, english_date TEXT, month TEXT, day TEXT,"
               " fasting_name TEXT)")
    fasts = []
    for d, kind in moons:
        fasts.append((d, kind + " விரதம்"))
        eleventh = datetime.date(2022, *d) + datetime.timedelta(days=11)
        if eleventh.year == 2022:
            fasts.append(((eleventh.month, eleventh.day), "ஏகாதசி விரதம்"))
    fasts.sort()
    db.executemany("INSERT INTO fasting_days VALUES (?, ?, ?, ?, ?, ?)",
                   [(i + 1,) + days(*d) + (name,) for i, (d, name) in enumerate(fasts)])
    db.execute("CREATE TABLE thirukkural (sno INTEGER, kural TEXT)")
    db.executemany("INSERT INTO thirukkural VALUES (?, ?)", [
        (1, "அகர முதல எழுத்தெல்லாம் ஆதி பகவன் முதற்றே உலகு"),
        (2, "கற்றதனால் ஆய பயனென்கொல் வாலறிவன் நற்றாள் தொழாஅர் எனின்"),
        (3, "கற்க கசடறக் கற்பவை கற்றபின் நிற்க அதற்குத் தக")])
    db.execute("PRAGMA user_version = 6")
    db.commit()
    db.execute("VACUUM")
    db.close()


def pages():
    os.makedirs(os.path.join(ASSETS, "web"), exist_ok=True)
    for i, (file, star) in enumerate(STARS):
        with open(os.path.join(ASSETS, "web", file + ".html"), "w", encoding="utf-8") as page:
            page.write('<!DOCTYPE html>\n<html lang="ta">\n<head><meta charset="utf-8"><title>%s</title></head>\n<body>\n'
                       "<h1>%s</h1>\n<p>%s நட்சத்திரம் இருபத்தேழு நட்சத்திரங்களில் %d ஆவது நட்சத்திரம். இதன் அதிபதி %s.</p>\n"
                       "<p>இந்த ஆண்டு %s நட்சத்திரக்காரர்களுக்கு முயற்சிகள் வெற்றி தரும். இறை வழிபாடு நலம் சேர்க்கும்.</p>\n"
                       "</body>\n</html>\n" % (star, star, star, i + 1, LORDS[i % 9], star))


database()
pages()
